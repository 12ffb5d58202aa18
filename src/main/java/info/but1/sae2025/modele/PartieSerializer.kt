/*
 * Turns a Partie into a flat PartieSerialise record and encodes that record in its place. The
 * record holds player ids instead of Joueur objects. The wire format is therefore the one
 * described by PartieSerialise's generated serializer, which the descriptor reuses.
 */
package info.but1.sae2025.modele

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PartieSerializer : KSerializer<Partie> {

    override val descriptor: SerialDescriptor = PartieSerialise.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Partie) {
        val remplacant = PartieSerialise(
            idJoueur1 = value.joueur1.id,
            idJoueur2 = value.joueur2?.id ?:-1,
            etape = value.etape,
            idJoueurQuestionCourante = value.idJoueurQuestionCourante,
            questionCourante = value.questionCourante,
            idJoueurReponseCourante = value.idJoueurReponseCourante,
            reponseCourante = value.reponseCourante
        )
        encoder.encodeSerializableValue(PartieSerialise.serializer(), remplacant)
    }

    override fun deserialize(decoder: Decoder): Partie {
        TODO("Not yet implemented")
    }
}
