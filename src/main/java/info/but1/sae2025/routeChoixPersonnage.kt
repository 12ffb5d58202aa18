package info.but1.sae2025

import info.but1.sae2025.modele.QuiEstCe

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respond
import io.ktor.util.pipeline.PipelineContext

/**
 * cette route est utilisée afin de donner le choix du personnage au joueur
 * @param quiEstCe le modèle QuiestCe avec les méthodes qui sont utilisées
 */
suspend fun PipelineContext<Unit,ApplicationCall>.routeChoixPersonnage(quiEstCe: QuiEstCe){
    try{
        val partie = quiEstCe.donnePartie(context.parameters["idPartie"]!!.toInt())
        val joueur = quiEstCe.donneJoueur(context.parameters["idJoueur"]!!.toInt())
        joueur.authentifie(context.parameters["key"]!!)
        val ligne = context.parameters["ligne"]!!.toInt()
        val colonne = context.parameters["colonne"]!!.toInt()
        partie.choixPersonnage(joueur, ligne, colonne)

        context.respond(HttpStatusCode.OK,partie)
    }catch (e: Exception){
        context.respond(HttpStatusCode.BadRequest)
    }


}
