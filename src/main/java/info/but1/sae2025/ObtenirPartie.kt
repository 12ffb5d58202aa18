package info.but1.sae2025

import info.but1.sae2025.modele.Partie
import info.but1.sae2025.modele.QuiEstCe

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respond
import io.ktor.util.pipeline.PipelineContext

/**
 * Cas d'utilisation "obtenir la partie en cours"
 * @param quiEstCe l'objet de la couche logique qui gère la session Qui est-ce
 */
class ObtenirPartie (private val quiEstCe: QuiEstCe) {
    /**
     * Demande de la partie en cours
     */
    suspend operator fun PipelineContext<Unit, ApplicationCall>.invoke() {
        val call = context
        try {
            // A missing idPartie makes !! throw, and a non-numeric one makes toInt throw; both end
            // in the catch below.
            val idPartie: Int = call.parameters["idPartie"]!!.toInt()
            val partie: Partie = quiEstCe.donnePartie(idPartie)
            call.response.status(HttpStatusCode.OK)
            call.respond(partie)
        } catch (e: Exception) {
            // Every exception, including any raised by donnePartie, becomes a bare 400 with no
            // body.
            call.respond(HttpStatusCode.BadRequest)
        }
    }
}
