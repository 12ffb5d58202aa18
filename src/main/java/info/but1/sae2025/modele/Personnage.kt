/*
 * A serializable record of one character's nom, prenom and url.
 */
package info.but1.sae2025.modele

import kotlinx.serialization.Serializable

@Serializable
data class Personnage(val nom: String, val prenom: String, val url: String)
