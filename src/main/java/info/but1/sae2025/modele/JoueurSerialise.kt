/*
 * Holds only a player's names, serialized under the name Joueur.
 */
package info.but1.sae2025.modele

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Joueur")
class JoueurSerialise(val nom: String, val prenom: String)
