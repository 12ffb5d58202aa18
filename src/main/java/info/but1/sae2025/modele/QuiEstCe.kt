/*
 * Keeps the known players and the active games in maps keyed by their ids. At construction it
 * loads the character pool from but1.csv under resources. Each new game gets a 4-by-6 grid drawn
 * at random from that pool. Looking up an unknown player or game id throws QuiEstCeException.
 */
package info.but1.sae2025.modele

import info.but1.sae2025.modele.exceptions.QuiEstCeException

class QuiEstCe(var resources: String) {
    private val partiesActives = mutableMapOf<Int, Partie>()
    private val joueursConnus = mutableMapOf<Int, Joueur>()
    val dao=PersonnageCsvDAO()
    init {
        // Runs in the constructor, so a missing or unreadable CSV file makes construction itself
        // fail.
        this.dao.importer(this.resources+"/but1.csv")
    }
    fun listeJoueurs(): List<Int> = joueursConnus.keys.toList()

    fun donneJoueur(id: Int): Joueur = joueursConnus[id] ?: throw QuiEstCeException()

    fun nouveauJoueur(nom: String, prenom: String): Joueur {
        val nouveauJoueur = Joueur(nom, prenom)
        // Whether a duplicate is rejected depends entirely on how Joueur defines equality.
        if (joueursConnus.containsValue(nouveauJoueur)) throw QuiEstCeException()
        else {
            joueursConnus[nouveauJoueur.id] = nouveauJoueur
            return nouveauJoueur
        }
    }

    fun listeParties(): List<Int> = partiesActives.keys.toList()
    /**
     * The private overload backs the public per-stage listings.
     */
    private fun listeParties(etape:ETAPE): List<Int> = partiesActives.filter { (_, partie) -> partie.etape == etape }.keys.toList()

    fun listePartiesJusteCreees(): List<Int> = listeParties(ETAPE.CREEE)

    fun listePartiesTerminees(): List<Int> = listeParties(ETAPE.TERMINEE)

    fun donnePartie(id: Int): Partie = partiesActives[id] ?: throw QuiEstCeException()

    fun nouvellePartie(joueur: Joueur): Int {
        val nouvellePartie = Partie(joueur,initGrille())
        partiesActives[nouvellePartie.id] = nouvellePartie
        return nouvellePartie.id
    }


    fun initGrille(): List<List<Personnage>> {
        val data = this.dao.donner24personnages()
        val results :MutableList<List<Personnage>> = mutableListOf()
        // Une liste dont les éléments sont des lignes (listes) de Personnages
        // Grille de 4 lignes de 6 personnages
        var i =0
        for (numLigne in 0..3){
            val ligne = mutableListOf<Personnage>()
            for(colonne in 0..5){
                // Cell (row r, column c) takes data[6r + c]; for example, row 2, column 3 takes
                // data[15]. A pool of fewer than 24 characters makes this index run out of range.
                ligne.add(data[i])
                i ++
            }
            results.add(ligne.toList())
        }
        return results.toList()
    }

}
