/*
 * Exercises the HTTP routes by starting module() inside Ktor's testApplication and calling it
 * through the test client, reading each body as text or parsing it as a JSON object. Players are
 * registered through /joueur/nouveau, and the id and key it returns are carried in J and placed
 * into every later path that acts for that player. The partie helper builds the shared starting
 * point: two players, a game created by the first and joined by the second, left in step
 * INITIALISATION. It then hands the players and the game id to the test body, which checks status
 * codes and JSON fields step by step through the game states.
 */
package info.but1.sae2025

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.ktor.server.testing.ApplicationTestBuilder
import io.ktor.server.testing.testApplication
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/**
 * Tests des routes du serveur, à travers le module tel que main le lance (ressources lues dans files/)
 */
class ServerTest {

    /**
     * Both values are kept as the text of the JSON fields, so they can be placed directly into
     * route paths; action routes need the key alongside the id.
     */
    private class J(val id: String, val cle: String)

    private suspend fun HttpClient.texte(url: String) = get(url).bodyAsText()
    private suspend fun HttpClient.objet(url: String) = Json.parseToJsonElement(texte(url)).jsonObject
    private suspend fun HttpClient.statut(url: String) = get(url).status
    /**
     * The !! makes a missing field fail the test at once, and content returns a primitive's text
     * whether it is a number or a string, so numeric fields can be compared with strings such as
     * "-1".
     */
    private fun JsonObject.champ(nom: String) = this[nom]!!.jsonPrimitive.content

    /**
     * The 201 status is asserted before parsing, so a refused registration fails here rather than
     * later on a missing field.
     */
    private suspend fun HttpClient.inscrire(nom: String, prenom: String): J {
        val reponse = get("/joueur/nouveau/$nom/$prenom")
        assertEquals(HttpStatusCode.Created, reponse.status)
        val o = Json.parseToJsonElement(reponse.bodyAsText()).jsonObject
        return J(o.champ("id"), o.champ("cle"))
    }

    /** Inscrit deux joueurs ; le premier crée une partie que le second rejoint */
    private fun partie(test: suspend ApplicationTestBuilder.(J, J, Int) -> Unit) = testApplication {
        application { module() }
        val j1 = client.inscrire("Dupont", "Jean")
        val j2 = client.inscrire("Durand", "Marie")
        // The game id is read as an Int, while player ids stay strings; this helper rebuilds the
        // path-and-parse steps that creerListerRejoindre performs by hand.
        val id = client.objet("/partie/nouvelle/${j1.id}/${j1.cle}")["id"]!!.jsonPrimitive.int
        // Every test built on partie therefore starts with both players present and neither cell
        // choice made yet.
        assertEquals("INITIALISATION", client.objet("/partie/$id/rejoint/${j2.id}/${j2.cle}").champ("etape"))
        test(j1, j2, id)
    }

    @Test
    fun accueilEtRessources() = testApplication {
        application { module() }
        assertEquals("Prêt à jouer à Qui-est-ce ?", client.texte("/"))
        // The path is relative to the working directory, so the test must run from the folder that
        // contains files/; the served body must equal the file's full text.
        assertEquals(java.io.File("files/but1.csv").readText(), client.texte("/resources/but1.csv"))
        assertEquals(HttpStatusCode.OK, client.statut("/resources/but1/Alice_Martin.jpg"))
    }

    @Test
    fun joueurs() = testApplication {
        application { module() }
        val j = client.inscrire("Dupont", "Jean")
        // The key must be exactly 32 lowercase hexadecimal characters.
        assertTrue(j.cle.matches(Regex("[0-9a-f]{32}")))
        // A second registration with the same nom and prenom is refused.
        assertEquals(HttpStatusCode.BadRequest, client.statut("/joueur/nouveau/Dupont/Jean"))
        // The list must hold only this id, which requires module() to start with no registered
        // players.
        assertEquals("[${j.id}]", client.texte("/joueurs"))
        assertEquals("""{"nom":"Dupont","prenom":"Jean"}""", client.texte("/joueur/${j.id}"))
        // Appending a digit gives an id that belongs to no player; a non-numeric id is refused the
        // same way.
        assertEquals(HttpStatusCode.BadRequest, client.statut("/joueur/${j.id}1"))
        assertEquals(HttpStatusCode.BadRequest, client.statut("/joueur/abc"))
    }

    @Test
    fun creerListerRejoindre() = testApplication {
        application { module() }
        val j1 = client.inscrire("Dupont", "Jean")
        val j2 = client.inscrire("Durand", "Marie")
        val creation = client.get("/partie/nouvelle/${j1.id}/${j1.cle}")
        assertEquals(HttpStatusCode.Created, creation.status)
        val id = Json.parseToJsonElement(creation.bodyAsText()).jsonObject["id"]!!.jsonPrimitive.int
        assertEquals("[$id]", client.texte("/parties"))
        assertEquals("[$id]", client.texte("/parties/creees"))
        assertEquals("[]", client.texte("/parties/terminees"))
        val creee = client.objet("/partie/$id")
        // idJoueur2 reads "-1" while nobody has joined.
        assertEquals(listOf(j1.id, "-1", "CREEE"), listOf("idJoueur1", "idJoueur2", "etape").map { creee.champ(it) })
        // The creator cannot join their own game.
        assertEquals(HttpStatusCode.BadRequest, client.statut("/partie/$id/rejoint/${j1.id}/${j1.cle}"))
        val rejointe = client.objet("/partie/$id/rejoint/${j2.id}/${j2.cle}")
        assertEquals(listOf(j2.id, "INITIALISATION"), listOf(rejointe.champ("idJoueur2"), rejointe.champ("etape")))
        // Once joined, the game leaves the list of created games.
        assertEquals("[]", client.texte("/parties/creees"))
        assertEquals(HttpStatusCode.BadRequest, client.statut("/partie/$id/rejoint/${j2.id}/${j2.cle}"))
    }

    @Test
    fun partieComplete() = partie { j1, j2, id ->
        val grille = Json.parseToJsonElement(client.texte("/partie/$id/grille/${j1.id}")).jsonArray
        // The grid has 4 rows of 6 cells, so choices use a row from 0 to 3 and a column from 0 to
        // 5.
        assertEquals(listOf(6, 6, 6, 6), grille.map { it.jsonArray.size })
        client.texte("/partie/$id/choix/${j1.id}/${j1.cle}/0/0")
        // After both choices, the creator asks first and the joiner answers.
        val choisie = client.objet("/partie/$id/choix/${j2.id}/${j2.cle}/1/2")
        assertEquals(listOf("ATTENTE_QUESTION", j1.id, j2.id),
            listOf("etape", "idJoueurQuestionCourante", "idJoueurReponseCourante").map { choisie.champ(it) })

        // The question is URL-encoded in the path; %20 and %3F come back as spaces and a question
        // mark.
        val question = client.objet("/partie/$id/question/${j1.id}/${j1.cle}/Est-ce%20une%20femme%20%3F")
        assertEquals(listOf("ATTENTE_REPONSE", "Est-ce une femme ?"), listOf(question.champ("etape"), question.champ("questionCourante")))
        val reponse = client.objet("/partie/$id/reponse/${j2.id}/${j2.cle}/oui")
        assertEquals(listOf("ATTENTE_REFLEXION", "oui"), listOf(reponse.champ("etape"), reponse.champ("reponseCourante")))
        // Continuing to search swaps the asker and answerer roles.
        val encore = client.objet("/partie/$id/chercheencore/${j1.id}/${j1.cle}")
        assertEquals(listOf("ATTENTE_QUESTION", j2.id, j1.id),
            listOf("etape", "idJoueurQuestionCourante", "idJoueurReponseCourante").map { encore.champ(it) })

        // j2 vise une case de la grille de j1 qui n'est pas celle que j1 a choisie : le tour passe
        client.texte("/partie/$id/question/${j2.id}/${j2.cle}/Lunettes")
        client.texte("/partie/$id/reponse/${j1.id}/${j1.cle}/non")
        // Cell 3/5 is not j1's choice of 0/0, so the guess returns ENCORE and the turn passes back
        // to j1.
        assertEquals("ENCORE", client.texte("/partie/$id/trouve/${j2.id}/${j2.cle}/3/5"))
        assertEquals(j1.id, client.objet("/partie/$id").champ("idJoueurQuestionCourante"))

        // j1 vise la case que j2 a choisie dans sa propre grille
        client.texte("/partie/$id/question/${j1.id}/${j1.cle}/Moustache")
        client.texte("/partie/$id/reponse/${j2.id}/${j2.cle}/oui")
        // Cell 1/2 matches j2's choice, so the guess wins, the game becomes TERMINEE and it joins
        // the finished list.
        assertEquals("GAGNE", client.texte("/partie/$id/trouve/${j1.id}/${j1.cle}/1/2"))
        assertEquals("TERMINEE", client.objet("/partie/$id").champ("etape"))
        assertEquals("[$id]", client.texte("/parties/terminees"))
    }

    @Test
    fun actionsRefusees() = partie { j1, j2, id ->
        val base = "/partie/$id"
        // Row 4 is outside the four rows 0 to 3.
        assertEquals(HttpStatusCode.BadRequest, client.statut("$base/choix/${j1.id}/${j1.cle}/4/0"))
        // A question is refused while the choices are not both made.
        assertEquals(HttpStatusCode.BadRequest, client.statut("$base/question/${j1.id}/${j1.cle}/Trop+tot"))
        client.texte("$base/choix/${j1.id}/${j1.cle}/0/0")
        client.texte("$base/choix/${j2.id}/${j2.cle}/0/0")

        val avant = client.texte(base)
        // j1's id with j2's key is refused, and the full game text must stay identical.
        assertEquals(HttpStatusCode.BadRequest, client.statut("$base/question/${j1.id}/${j2.cle}/Cle"))
        assertEquals(avant, client.texte(base))
        // j2 cannot ask while it is j1's turn.
        assertEquals(HttpStatusCode.BadRequest, client.statut("$base/question/${j2.id}/${j2.cle}/Pas+son+tour"))
        client.texte("$base/question/${j1.id}/${j1.cle}/Chapeau")
        // The asker cannot answer their own question.
        assertEquals(HttpStatusCode.BadRequest, client.statut("$base/reponse/${j1.id}/${j1.cle}/oui"))
        // The capitalised "Oui" is refused, while lowercase "oui" and "non" are accepted.
        assertEquals(HttpStatusCode.BadRequest, client.statut("$base/reponse/${j2.id}/${j2.cle}/Oui"))
        // Guessing is refused while an answer is awaited.
        assertEquals(HttpStatusCode.BadRequest, client.statut("$base/trouve/${j1.id}/${j1.cle}/0/0"))
        client.texte("$base/reponse/${j2.id}/${j2.cle}/non")
        // After the answer, the answerer cannot continue the search.
        assertEquals(HttpStatusCode.BadRequest, client.statut("$base/chercheencore/${j2.id}/${j2.cle}"))
        // A non-numeric column is refused.
        assertEquals(HttpStatusCode.BadRequest, client.statut("$base/trouve/${j1.id}/${j1.cle}/0/x"))
        // None of the refused calls moved the game past ATTENTE_REFLEXION.
        assertEquals("ATTENTE_REFLEXION", client.objet(base).champ("etape"))
        assertEquals(HttpStatusCode.BadRequest, client.statut("/partie/x"))
    }
}
