package info.but1.sae2025

import info.but1.sae2025.modele.QuiEstCe
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respond
import io.ktor.util.pipeline.PipelineContext
import java.net.URLDecoder

/**
 * Créer le joueur avec son nom et son prénom.
 * NB : la décode les paramètres nom et prenom qui ont été encodés par la méthode URLEncoder.encode
 */
suspend fun PipelineContext<Unit, ApplicationCall>.creerJoueur(quiEstCe: QuiEstCe) = try{
    val nom = URLDecoder.decode(context.parameters["nom"], "UTF-8")
    // A missing prenom fails the !! check here, and that exception is answered with 400 below.
    val prenom = URLDecoder.decode(context.parameters["prenom"]!!, "UTF-8")
    val joueur = quiEstCe.nouveauJoueur(nom, prenom)
    println("***** creation de $joueur")
    context.respond(HttpStatusCode.Created, mapOf("id" to joueur.id.toString(), "cle" to joueur.cle))
} catch (e: Exception) {
    // Any exception from decoding or nouveauJoueur becomes a bare 400 with no body.
    context.respond(HttpStatusCode.BadRequest)
}
