/*
 * Tests the outils functions playCSVJSON and readListe by capturing what they print to standard
 * output and comparing it with the files in files/.
 */
package outils

import info.but1.sae2025.modele.PersonnageCsvDAO
import info.but1.sae2025.modele.PersonnageJsonDAO
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import kotlin.test.Test
import kotlin.test.assertEquals

class MainTest {

    private fun sortie(bloc: () -> Unit): List<String> {
        val tampon = ByteArrayOutputStream()
        val ancienne = System.out
        // Output is captured as UTF-8 and the previous stream is restored in finally, even when
        // the block throws; blank lines are dropped from the result.
        System.setOut(PrintStream(tampon, true, "UTF-8"))
        try { bloc() } finally { System.setOut(ancienne) }
        return tampon.toString("UTF-8").lines().filter { it.isNotEmpty() }
    }

    @Test
    fun playCSVJSONEcritLeJson() {
        // Deleting the JSON first means the comparison below reads a file written by this call.
        File("files/but1.json").delete()
        assertEquals("24", sortie { playCSVJSON() }.first())
        val csv = PersonnageCsvDAO().apply { importer("files/but1.csv") }
        val json = PersonnageJsonDAO().apply { importer("files/but1.json") }
        assertEquals(csv.personnages, json.personnages)
    }

    @Test
    fun readListeDonneLesLignesDuCsv() {
        // les lignes de but1.csv, sous l'en-tête prenom,nom,url, ont la forme que readListe écrit
        assertEquals(File("files/but1.csv").readLines().drop(1), sortie { readListe() })
    }
}
