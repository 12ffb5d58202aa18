package info.but1.sae2025.modele

import kotlinx.serialization.StringFormat
import kotlinx.serialization.csv.Csv

class PersonnageCsvDAO:PersonnageDAO(){

    /**
     * With hasHeaderRecord, the first CSV line is read as column names, not as a character.
     */
    override var parser:StringFormat = Csv{hasHeaderRecord=true}
    // On doit créer un parser lisant dans un fichier CSV
}
