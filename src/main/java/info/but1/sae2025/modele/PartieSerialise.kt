/*
 * Flat form of a game for serialization: players are kept only as ids, next to the stage and the
 * current question and answer.
 */
package info.but1.sae2025.modele

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * SerialName makes the encoded type name Partie rather than PartieSerialise.
 */
@Serializable
@SerialName("Partie")
internal class PartieSerialise(
    val idJoueur1: Int,
    val idJoueur2: Int,

    val etape: ETAPE,
    val idJoueurQuestionCourante: Int,
    val questionCourante: String,
    val idJoueurReponseCourante: Int,
    val reponseCourante: String,
)
