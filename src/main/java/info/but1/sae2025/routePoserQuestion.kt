package info.but1.sae2025

import info.but1.sae2025.modele.QuiEstCe

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respond
import io.ktor.util.pipeline.PipelineContext

/**
 * Fonction utilisée pour la route qui permet à un joueur de poser une question
 * @param quiEstCe le modèle qui permet d'utiliser les méthodes des classes via le serveur
 */
suspend fun PipelineContext<Unit,ApplicationCall>.routePoserQuestion(quiEstCe: QuiEstCe){
    try{
        val partie = quiEstCe.donnePartie(context.parameters["idPartie"]!!.toInt())
        val joueur = quiEstCe.donneJoueur(context.parameters["idJoueur"]!!.toInt())
        joueur.authentifie(context.parameters["key"]!!)
        val question = context.parameters["question"]!!

        partie.poserQuestion(joueur,question)
        context.respond(HttpStatusCode.OK,partie)
    }catch (e: Exception){
        context.respond(HttpStatusCode.BadRequest)
    }
}
