/*
 * Checks the character DAOs through their shared calls: importer reads a file, exporter writes
 * one, transferer loads a collection, vider empties the data, and donner24personnages draws
 * characters. Results are compared through the personnages property against a Set or against
 * another DAO's personnages.
 */
package info.but1.sae2025.modele

import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class PersonnageDAOTest {

    @Test
    fun csvLuParNomDeColonne() {
        val fichier = File.createTempFile("personnages", ".csv").apply { deleteOnExit() }
        // The header lists url before nom and prenom, unlike the Personnage argument order, so the
        // test passes only if columns are matched by their header names.
        fichier.writeText("url,nom,prenom\nAlice_Martin.jpg,Martin,Alice\n")
        val dao = PersonnageCsvDAO()
        dao.importer(fichier.path)
        assertEquals(setOf(Personnage("Martin", "Alice", "Alice_Martin.jpg")), dao.personnages)
    }

    @Test
    fun exporterPuisImporterRendLesMemesPersonnages() {
        val csv = PersonnageCsvDAO()
        csv.importer("files/but1.csv")
        for (dao in listOf(PersonnageCsvDAO(), PersonnageJsonDAO())) {
            val fichier = File.createTempFile("personnages", ".txt").apply { deleteOnExit() }
            dao.transferer(csv.personnages)
            dao.exporter(fichier.path)
            // Emptying the DAO before re-importing ensures that the final equality comes from the
            // file just written.
            dao.vider()
            assertTrue(dao.personnages.isEmpty())
            dao.importer(fichier.path)
            assertEquals(csv.personnages, dao.personnages)
        }
    }

    @Test
    fun vingtQuatrePersonnagesDifferents() {
        val dao = PersonnageCsvDAO()
        dao.importer("files/but1.csv")
        // Turning the 24 returned characters into a set and finding 24 shows that none is
        // repeated.
        assertEquals(24, dao.donner24personnages().toSet().size)
    }
}
