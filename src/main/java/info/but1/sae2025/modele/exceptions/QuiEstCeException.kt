package info.but1.sae2025.modele.exceptions

/**
 * Exception levée par le modèle quand une action du jeu Qui-est-ce ? n'est pas permise
 */
class QuiEstCeException(message: String? = null) : Exception(message)
