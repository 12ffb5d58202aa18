/*
 * Submits a player's answer through a Ktor request: it looks up the game and player, checks the
 * key, decodes the answer and passes it to the game, returning the game on success.
 */
package info.but1.sae2025

import info.but1.sae2025.modele.Joueur
import info.but1.sae2025.modele.Partie
import info.but1.sae2025.modele.QuiEstCe

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respond
import io.ktor.util.pipeline.PipelineContext

import java.net.URLDecoder

suspend fun PipelineContext<Unit, ApplicationCall>.donnerReponseRoute(quiEstCe: QuiEstCe) {
    try {
        val idPartie: String = context.parameters.get("idPartie")!!
        var partie: Partie = quiEstCe.donnePartie(idPartie.toInt())
        val idJoueur: String = context.parameters.get("idJoueur")!!
        var joueur: Joueur = quiEstCe.donneJoueur(idJoueur.toInt())
        val cle: String = context.parameters.get("key")!!
        joueur.authentifie(cle)
        val texteReponse: String = context.parameters.get("reponse")!!
        // URLDecoder.decode décode le paramètre d'URL
        val reponse: String = URLDecoder.decode(texteReponse, "UTF-8")
        partie.donnerReponse(joueur, reponse)
        context.respond(status = HttpStatusCode.OK, message = partie)
    } catch (e: Exception) {
        context.respond(HttpStatusCode.BadRequest)
    }
}
