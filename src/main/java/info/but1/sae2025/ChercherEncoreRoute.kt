/*
 * Lets a player search again through a Ktor request: it looks up the game and player from the
 * parameters, checks the key, applies the action and returns the game.
 */
package info.but1.sae2025

import info.but1.sae2025.modele.Joueur
import info.but1.sae2025.modele.Partie
import info.but1.sae2025.modele.QuiEstCe

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respond
import io.ktor.util.pipeline.PipelineContext

suspend fun PipelineContext<Unit, ApplicationCall>.chercherEncoreRoute(quiEstCe: QuiEstCe) {
    try {
        val idPartie: String = context.parameters.get("idPartie")!!
        var partie: Partie = quiEstCe.donnePartie(idPartie.toInt())
        val idJoueur: String = context.parameters.get("idJoueur")!!
        var joueur: Joueur = quiEstCe.donneJoueur(idJoueur.toInt())
        val cle: String = context.parameters.get("key")!!
        joueur.authentifie(cle)
        partie.chercherEncore(joueur)
        context.respond(status = HttpStatusCode.OK, message = partie)
    } catch (e: Exception) {
        context.respond(HttpStatusCode.BadRequest)
    }
}
