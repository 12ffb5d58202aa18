package info.but1.sae2025.modele

import java.io.File
import kotlinx.serialization.StringFormat
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encodeToString

abstract class PersonnageDAO{
    /**
     * Le set des personnages
     */
    val personnages : MutableSet<Personnage> = mutableSetOf()
    abstract var parser : StringFormat

    /**
     * Lis les fichiers passes en parametres et ajoute leurs données dans le set de personnages
     */
    open fun importer(vararg fichiers : String) {
        for (fichier : String in fichiers) {
            val str = File(fichier).inputStream().use { it.readBytes() }.toString(Charsets.UTF_8)
            // Each file must hold a list of characters. Adding them to the set drops any equal to
            // ones already loaded.
            val personnages = parser.decodeFromString(ListSerializer(Personnage.serializer()), str)
            this.personnages.addAll(personnages)
        }
    }
    /**
     * Ecrit dans le fichier specifie par fichier, les données du set de personnages
     */
    open fun exporter(fichier:String) {
    // Writes the whole set and overwrites any existing file content.
    File(fichier).writeText(parser.encodeToString(personnages),Charsets.UTF_8)
    // Ecrit le fichier
    }


    /**
     * Supprimé les données du set de personnages
     */
    fun vider(){
        personnages.clear()
    }

    /**
     * Transfere les données d'un Set de personnage dans le set de cette classe
     */
    fun transferer(personnages: Set<Personnage>){
        // Merges into the current set rather than replacing it.
        this.personnages.addAll(personnages)
    }

    /**
     * Retourne une liste contenant 24 personnages choisis au hasard dans le set
     * @return Une liste avec 24 personnages différents du set
     */
    fun donner24personnages() :List<Personnage> {
        // Characters are distinct because they come from a set. If fewer than 24 are loaded, the
        // list is shorter.
        return personnages.shuffled().take(24)
    }



}
