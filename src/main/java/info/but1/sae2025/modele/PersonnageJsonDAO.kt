/*
 * Reads and writes the character set as JSON, streaming each file through jsonparser instead of
 * building a whole string first.
 */
package info.but1.sae2025.modele

import java.io.File
import kotlinx.serialization.StringFormat
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream

class PersonnageJsonDAO : PersonnageDAO(){
    override var parser : StringFormat = Json { prettyPrint = true; ignoreUnknownKeys = true }
    var jsonparser = Json{ ignoreUnknownKeys = true }

    /**
     * Each file must hold a JSON array of characters, and keys not in Personnage are skipped.
     * Characters already present are absorbed by the set.
     */
    override fun importer(vararg fichiers: String) {
        for(fichier : String in fichiers){
            val flux = File(fichier).inputStream()
            // use closes the stream even when decoding throws.
            val personnages=flux.use { jsonparser.decodeFromStream(ListSerializer(Personnage.serializer()),it) }
            // La fonction decodeFromStream est en experimental.
            this.personnages.addAll(personnages)
        }

        }

    override fun exporter(fichier: String) {
        val flux = File(fichier).outputStream()
        // Writes the set as one compact JSON array, since jsonparser has no prettyPrint, creating
        // or overwriting the file.
        flux.use { jsonparser.encodeToStream(SetSerializer(Personnage.serializer()),personnages,it) }
    }
}
