package info.but1.sae2025.modele

object Coord {

    /** Vérifie la validité des coordonnées, throw IllegalArgumentException si non valide. */
    fun check(ligne: Int, colonne: Int) {
        // The grid is 4 rows (0–3) by 6 columns (0–5): (3, 5) passes, (4, 0) throws.
        require(ligne in 0..<4 && colonne in 0..<6) { "Coordonnées invalides : ($ligne, $colonne)" }
    }
}
