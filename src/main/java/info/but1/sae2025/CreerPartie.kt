/*
 * Creates a game on behalf of a player: the player given by idJoueur is looked up, checked with
 * authentifie against key, and the new game's id is returned with status Created.
 */
package info.but1.sae2025

import info.but1.sae2025.modele.Joueur
import info.but1.sae2025.modele.QuiEstCe

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respond
import io.ktor.util.pipeline.PipelineContext

class CreerPartie (private val quiEstCe: QuiEstCe) {
    suspend operator fun PipelineContext<Unit, ApplicationCall>.invoke() {
        val call = context
        try {
            val joueur: Joueur = quiEstCe.donneJoueur((call.parameters["idJoueur"])!!.toInt())
            val key: String = call.parameters["key"]!!
            joueur.authentifie(key)
            val idPartie: Int = quiEstCe.nouvellePartie(joueur)
            call.response.status(HttpStatusCode.Created)
            call.respond(mapOf("id" to idPartie))
        } catch (e: Exception) {
            // Missing or non-numeric parameters, or any other exception above, give BadRequest.
            call.respond(HttpStatusCode.BadRequest)
        }
    }
}
