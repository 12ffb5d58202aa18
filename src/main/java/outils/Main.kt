/*
 * Loads characters from a CSV file, prints their count and two donner24personnages results, then
 * passes the list to a JSON DAO for export; readListe separately prints CSV rows from a name list.
 */
package outils

import info.but1.sae2025.modele.PersonnageCsvDAO
import info.but1.sae2025.modele.PersonnageJsonDAO
import java.io.File
import java.util.Scanner

/**
 * classe main pour tester
 * lancer le projet pour exécuter le main
 */
fun main() {
    println("Go.....")
    playCSVJSON()
}
fun playCSVJSON() {
    val csvDao = PersonnageCsvDAO()
    val fichiers: Array<String> = arrayOf("files/but1.csv", )
    csvDao.importer(*fichiers)
    println(csvDao.personnages.size)
    println(csvDao.donner24personnages())
    println(csvDao.donner24personnages())

    val jsonDao = PersonnageJsonDAO()
    // Runs after importer so that the JSON side receives the loaded list.
    jsonDao.transferer(csvDao.personnages)
    jsonDao.exporter("files/but1.json")

}

fun readListe() {
    // chaque ligne "prenom_nom.ext" devient "prenom,nom,prenom_nom.jpg"
    val scan = Scanner (File("files/but1/liste.txt"))
    scan.use {
        while (scan.hasNextLine()) {
            val ligne = scan.nextLine()
            // Only parts 0 and 1 are used. A line with neither separator gives a single part, so
            // data[1] throws.
            val data = ligne.split("_", ".");
            println("${data[0].trim()},${data[1].trim()},${data[0].trim()}_${data[1].trim()}.jpg" )
        }
    }
}
