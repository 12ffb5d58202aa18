package info.but1.sae2025

import info.but1.sae2025.modele.QuiEstCe
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respond
import io.ktor.util.pipeline.PipelineContext

/*
Fonction qui répond à la requête de listing de toutes les parties terminées
 */
suspend fun PipelineContext<Unit, ApplicationCall>.listerPartiesTerminees(quiEstCe: QuiEstCe) {
    // Always answers 200, even when nothing is returned; errors are not caught here.
    context.respond(HttpStatusCode.OK, quiEstCe.listePartiesTerminees())
}
