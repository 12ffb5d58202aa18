/*
 * Stages of a game, serializable so each is sent by name.
 */
package info.but1.sae2025.modele

import kotlinx.serialization.Serializable

@Serializable
enum class ETAPE {
    CREEE,
    INITIALISATION,
    ATTENTE_QUESTION,
    ATTENTE_REPONSE,
    ATTENTE_REFLEXION,
    TERMINEE,
}
