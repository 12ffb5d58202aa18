package info.but1.sae2025

import info.but1.sae2025.modele.QuiEstCe
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respond
import io.ktor.util.pipeline.PipelineContext

/*
Fonction qui répond à la requête de listing de toutes les parties existantes.
 */
suspend fun PipelineContext<Unit, ApplicationCall>.listerParties(quiEstCe: QuiEstCe) {
    // Always answers 200, even when no partie exists; no error is caught here.
    context.respond(HttpStatusCode.OK, quiEstCe.listeParties())
}
