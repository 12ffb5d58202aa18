package info.but1.sae2025

import info.but1.sae2025.modele.QuiEstCe
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respond
import io.ktor.util.pipeline.PipelineContext

/*
Fonction qui répond à la requête de listing de toutes les parties juste créées.
 */
suspend fun PipelineContext<Unit, ApplicationCall>.listerPartiesJusteCreees(quiEstCe: QuiEstCe) {
    // Always answers 200, even for an empty list; this handler catches no exception.
    context.respond(HttpStatusCode.OK, quiEstCe.listePartiesJusteCreees())
}
