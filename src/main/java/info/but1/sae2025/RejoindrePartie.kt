/*
 * Adds an authenticated player to an existing game: the game and player are looked up by idPartie
 * and idJoueur, the key is checked, rejoindre attaches the player with a grid from initGrille, and
 * the updated game is sent with OK.
 */
package info.but1.sae2025

import info.but1.sae2025.modele.Joueur
import info.but1.sae2025.modele.Partie
import info.but1.sae2025.modele.QuiEstCe

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respond
import io.ktor.util.pipeline.PipelineContext

/**
 * Cas d'utilisation "rejoindre une partie"
 * @param quiEstCe l'objet de la couche logique qui gère la session Qui est-ce
 */
class RejoindrePartie (private val quiEstCe: QuiEstCe) {

    /**
     * Demande pour rejoindre une partie
     */
    suspend operator fun PipelineContext<Unit, ApplicationCall>.invoke(){
        val call = context

        try {
            val idPartie: Int = call.parameters["idPartie"]!!.toInt()
            val partie: Partie = quiEstCe.donnePartie(idPartie)
            val idJoueur: Int = call.parameters["idJoueur"]!!.toInt()
            val joueur: Joueur = quiEstCe.donneJoueur(idJoueur)
            val key: String = call.parameters["key"]!!
            // If this check throws, rejoindre is never reached.
            joueur.authentifie(key)
            partie.rejoindre(joueur, quiEstCe.initGrille())
            call.response.status(HttpStatusCode.OK)
            call.respond(partie)
        }catch (e: Exception) {
            // Missing or non-numeric parameters, or any other exception above, give BadRequest.
            call.respond(HttpStatusCode.BadRequest)
        }
    }
}
