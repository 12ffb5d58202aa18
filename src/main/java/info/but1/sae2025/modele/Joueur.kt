/*
 * Models a player identified by last and first name. Each new instance draws an id not used before
 * in the process and a random AES key written as hex. authentifie compares a given password with
 * that key and throws on a mismatch.
 */
package info.but1.sae2025.modele

import info.but1.sae2025.modele.exceptions.QuiEstCeException
import kotlinx.serialization.Serializable
import javax.crypto.KeyGenerator

@Serializable(with = JoueurSerializer::class)
data class Joueur(val nom: String, val prenom: String) {
    val id: Int = generateUniqueId()

    override fun hashCode(): Int {
        return (nom + prenom).trim().hashCode()
    }

    /**
     * Players with the same names are equal whatever their id and cle, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Joueur
        if (nom != other.nom) return false
        if (prenom != other.prenom) return false
        return true
    }

    /**
     * 128 bits give 16 bytes, so the key is 32 lowercase hex characters.
     */
    val cle: String = generateAESKey(128)
    fun authentifie(motDePasse:String){
        if(motDePasse!=cle) throw QuiEstCeException("mauvaise authentification")
    }

    companion object {
        private val used_ids: MutableSet<Int> = mutableSetOf()
        private fun generateUniqueId(): Int {
            var id: Int

            do {

                id = (0..Int.MAX_VALUE).random()
            } while (used_ids.contains(id))

            used_ids.add(id)
            return id
        }
        private fun generateAESKey(keySize: Int = 256): String {
            val keyGenerator = KeyGenerator.getInstance("AES")
            keyGenerator.init(keySize)
            val secretKey = keyGenerator.generateKey()
            val encodedKey = secretKey.encoded

            return encodedKey.joinToString(separator = "") { byte -> "%02x".format(byte) }
        }
    }

    override fun toString(): String = "Joueur(nom=$nom, prenom=$prenom)"

}
