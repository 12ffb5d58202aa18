/*
 * Starts an embedded Netty HTTP server that exposes the Qui-est-ce game as a REST API. main
 * overwrites the top-level host, port and resources variables from its arguments before the server
 * starts, and module reads them when it builds its routes. module creates one shared QuiEstCe,
 * installs JSON serialization and maps GET paths for players and games to handlers that all
 * receive that same instance.
 */
package info.but1.sae2025

import info.but1.sae2025.modele.QuiEstCe
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.Application
import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.engine.embeddedServer
import io.ktor.server.http.content.staticFiles
import io.ktor.server.netty.Netty
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.response.respond
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import java.io.File

/**
 * Exécution du jeu Qui-est-ce ? en mode client/serveur avec API Rest pour la partie serveur
 */

var host = "0.0.0.0"
/**
 * Default port, used when fewer than two arguments are given.
 */
var port = 80
var resources = "files"

/**
 * Point d'entrée
 */
fun main(args: Array<String>) {
    if (args.size != 0){
        host = args[0]
        // toInt throws NumberFormatException on a non-numeric port, so startup stops before the
        // server is created.
        if (args.size > 1) port = args[1].toInt()
        if (args.size > 2) resources = args[2]
    }
    println("***** Server running on $host:$port using resources directory: $resources")
    // wait=true blocks this thread until the server stops.
    embeddedServer(Netty,port=port,host=host,module = Application::module).start(wait=true)
}

fun Application.module(){

    // A single instance serves every request, so any game state it keeps persists across calls and
    // is seen by all clients.
    val quiEstCe = QuiEstCe(resources)  // Créer une instance partagée de QuiEstCe

    // Lets call.respond turn returned objects into JSON bodies.
    install(ContentNegotiation) {
        json()
    }

    routing(){

        // Serves the files of the resources directory under the /resources URL prefix.
        staticFiles("/resources",File(resources))

        get("/") {
            call.respondText("Prêt à jouer à Qui-est-ce ?")
        }

        /*
        ****************
        Gestion joueurs
        ****************
         */

        get("/joueurs"){
            call.respond(HttpStatusCode.OK,quiEstCe.listeJoueurs())
        }

        route("/joueur"){

            get("/{idJoueur}"){
                // Any exception in this block, whether a missing parameter, a non-numeric id or
                // one thrown by donneJoueur, becomes a 400 response with an empty body.
                try {
                    val idJoueurParam = call.parameters["idJoueur"]!!
                    val joueur = quiEstCe.donneJoueur(idJoueurParam.toInt())
                    call.respond(HttpStatusCode.OK,joueur)
                }
                catch (e:Exception){
                    call.respond(HttpStatusCode.BadRequest)
                }
            }

            get("/nouveau/{nom}/{prenom}"){
                creerJoueur(quiEstCe)
            }
        }

        /*
        *****************
        Gestion de parties
        *****************
         */

        route("/parties"){

            get {
                listerParties(quiEstCe)
            }

            get("/creees") {
                listerPartiesJusteCreees(quiEstCe)
            }

            get("/terminees") {
                listerPartiesTerminees(quiEstCe)
            }
        }

        // Every game action, including state-changing ones, is a GET whose path carries the player
        // id and key.
        route("/partie"){

            get("/{idPartie}") {
                with(ObtenirPartie(quiEstCe)) { invoke() }
            }

            get("/nouvelle/{idJoueur}/{key}"){
                with(CreerPartie(quiEstCe)) { invoke() }
            }

            get("/{idPartie}/rejoint/{idJoueur}/{key}") {
                with(RejoindrePartie(quiEstCe)) { invoke() }
            }

            get("/{idPartie}/grille/{idJoueur}") {
                routeDonneGrille(quiEstCe)
            }

            get("/{idPartie}/choix/{idJoueur}/{key}/{ligne}/{colonne}") {
                routeChoixPersonnage(quiEstCe)
            }

            get("/{idPartie}/question/{idJoueur}/{key}/{question}") {
                routePoserQuestion(quiEstCe)
            }

            get("/{idPartie}/reponse/{idJoueur}/{key}/{reponse}") {
                donnerReponseRoute(quiEstCe)
            }

            get("/{idPartie}/chercheencore/{idJoueur}/{key}") {
                chercherEncoreRoute(quiEstCe)
            }

            get("/{idPartie}/trouve/{idJoueur}/{key}/{ligne}/{colonne}") {
                with(SubmitSolutionRoute(quiEstCe)) { handle() }
            }
        }
    }
}

/**
 * Fabrique un champ json "erreur" dont la valeur est msg et retourne l'objet la contenant
 */
fun jsonError(msg:String):Map<String,String> = mapOf("erreur" to msg)
