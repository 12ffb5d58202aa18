/*
 * Turns a Joueur into a JoueurSerialise and writes that with its generated serializer, so the
 * output has JoueurSerialise's shape.
 */
package info.but1.sae2025.modele

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object JoueurSerializer : KSerializer<Joueur> {

    // déclare la "forme" de la classe serialisée : celle de JoueurSerialise
    override val descriptor: SerialDescriptor = JoueurSerialise.serializer().descriptor

    override fun serialize(encoder: Encoder, joueur: Joueur) {
        // Only nom and prenom are carried over, so other Joueur data, such as its id, is left out
        // of the output.
        val remplacant = JoueurSerialise(joueur.nom, joueur.prenom)
        encoder.encodeSerializableValue(JoueurSerialise.serializer(), remplacant)
    }

    override fun deserialize(decoder: Decoder): Joueur {
        TODO("Not yet implemented")
    }
}
