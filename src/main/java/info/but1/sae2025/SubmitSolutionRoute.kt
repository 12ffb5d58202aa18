/*
 * Handles a solution submission: finds the game and player from their ids, checks the player's
 * key, then passes the guessed row and column to the game. It answers "GAGNE" or "ENCORE" with
 * status 200, and any exception along the way becomes a bare 400.
 */
package info.but1.sae2025

import info.but1.sae2025.modele.QuiEstCe
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respond
import io.ktor.util.pipeline.PipelineContext

class SubmitSolutionRoute(val quiEstCe: QuiEstCe){
    suspend fun PipelineContext<Unit, ApplicationCall>.handle() {
        // Paramètres : idPartie, idJoueur, key, ligne, colonne
        // Réponse OK : "GAGNE" ou "ENCORE" en "text/plain"
        // Réponse KO : 400
        try {
            println("************ debut ananlyse route trouve")
            val idPartie = context.parameters["idPartie"]!!
            val partie = quiEstCe.donnePartie(Integer.parseInt(idPartie))
            val idJoueur= context.parameters["idJoueur"]!!
            val joueur = quiEstCe.donneJoueur(Integer.parseInt(idJoueur))
            val key = context.parameters["key"]!!
            // The key is checked before the coordinates are read, so a wrong key reaches the 400
            // branch before soumettreSolution is called.
            joueur.authentifie(key) // s'il y a une erreur d'authentification, lève une exception
            val ligne = context.parameters["ligne"]!!.toInt()
            val colonne = context.parameters["colonne"]!!.toInt()
            println("************ appel partie.soumettreSolution")
            val solutionValid = partie.soumettreSolution(joueur, ligne, colonne)

            // réponse codée en String
            if (solutionValid) {
                context.response.status(HttpStatusCode.OK)
                context.respond("GAGNE")
}else {
                context.response.status(HttpStatusCode.OK)
                context.respond("ENCORE")
    }
        } catch (e: Exception) {
            // Missing parameters, non-numeric values such as ligne=abc and failed authentication
            // all get the same 400.
            context.respond(HttpStatusCode.BadRequest)
        }
    }
}
