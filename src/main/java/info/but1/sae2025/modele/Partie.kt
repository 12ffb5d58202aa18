package info.but1.sae2025.modele

import info.but1.sae2025.modele.exceptions.QuiEstCeException
import kotlinx.serialization.Serializable

@Serializable(with = PartieSerializer::class)
class Partie(val joueur1: Joueur, grille1: List<List<Personnage>>) {
    /**
     * Drawn at random from 0..Int.MAX_VALUE and redrawn until unused by any Partie created in this
     * process.
     */
    val id = generateUniqueId()
    var joueur2: Joueur? = null
        private set
    var etape = ETAPE.CREEE
        private set

    // grilles des joueurs de la partie
    val grilles = mutableMapOf<Joueur, List<List<Personnage>>>()
    // personnages choisis par les joueurs
    val personnages = mutableMapOf<Joueur, Personnage>()
    // indique pour chaque joueur s'il a choisi son personnage
    var choix = mutableMapOf<Joueur, Boolean>()

    // données au cours d'un échange de question-réponse
    var idJoueurQuestionCourante = -1
        private set
    var questionCourante = ""
        private set
    var idJoueurReponseCourante = -1
        private set
    var reponseCourante = ""
        private set

    // le joueur crée la partie en donnant sa grille
    init {
        grilles[joueur1] = grille1
        choix[joueur1] = false
    }

    // un joueur rejoint cette partie avec sa grille
    fun rejoindre(joueur2: Joueur, grille2: List<List<Personnage>>) {
        // A game can be joined only once, while still CREEE; joining moves it to INITIALISATION.
        if(etape != ETAPE.CREEE) throw QuiEstCeException()
        if(this.joueur1 == joueur2) throw QuiEstCeException("Le joueur ne peut pas rejoindre sa propre partie")
        this.joueur2 = joueur2
        grilles[joueur2] = grille2
        choix[joueur2] = false
        etape = ETAPE.INITIALISATION
    }

    // l'idee c'est ce qui est la grille: est-ce que chopepar idJoeur plus simple ? Actuelleent c'est vite une spaghetthi?
    fun donneGrille(joueur: Joueur) = when(joueur) {
        joueur1 -> grilles[joueur1] ?: throw QuiEstCeException()
        joueur2 -> grilles[joueur2] ?: throw QuiEstCeException()
        else -> throw QuiEstCeException()
    }

    // je verrai si c'est pas plus logique à faire dans Joueur avec un attribu/méthode personnageChoisi
    fun choixPersonnage(joueur: Joueur, ligne: Int, colonne: Int) {
        if(etape != ETAPE.INITIALISATION) throw QuiEstCeException()
        // modifier les accès directes en encapsulant dans des méthodes ?
        Coord.check(ligne, colonne)
        // A player may pick again until the other has chosen; the later pick replaces the earlier
        // one.
        personnages[joueur] = grilles[joueur]!![ligne][colonne]
        choix[joueur] = true
        // The first exchange starts only when both have chosen: joueur1 asks and joueur2 answers.
        if(choix[joueur1]!! && choix[joueur2]!!){
            etape = ETAPE.ATTENTE_QUESTION
            this.idJoueurQuestionCourante = joueur1.id
            this.idJoueurReponseCourante = joueur2!!.id
        }
    }

    fun poserQuestion(joueur: Joueur, question: String) {
        if(this.etape != ETAPE.ATTENTE_QUESTION) throw QuiEstCeException()
        // à revoir
        if(joueur.id != this.idJoueurQuestionCourante) throw QuiEstCeException()
        this.questionCourante = question
        this.etape = ETAPE.ATTENTE_REPONSE
    }

    fun donnerReponse(joueur: Joueur, reponse: String) {
        if(this.etape != ETAPE.ATTENTE_REPONSE) throw QuiEstCeException()
        // à revoir
        if(joueur.id != this.idJoueurReponseCourante) throw QuiEstCeException()
        // Only the exact lowercase strings "oui" and "non" are accepted.
        if(reponse != "oui" && reponse != "non") throw QuiEstCeException("La réponse doit être 'oui' ou 'non'")
        this.reponseCourante = reponse
        this.etape = ETAPE.ATTENTE_REFLEXION
    }

    fun chercherEncore(joueur: Joueur) {
        if(this.etape != ETAPE.ATTENTE_REFLEXION) throw QuiEstCeException()
        // After an answer, only the player who asked decides whether to keep searching or to
        // guess.
        if(joueur.id != this.idJoueurQuestionCourante) throw QuiEstCeException()
        nouveauTour()
    }

    fun soumettreSolution(joueur: Joueur, ligne: Int, colonne: Int): Boolean {
        println("*** debut soumettreSolution")
        if(this.etape != ETAPE.ATTENTE_REFLEXION) throw QuiEstCeException()
        println("******* etat partie ok")
        if(joueur.id != this.idJoueurQuestionCourante) throw QuiEstCeException()
        println("******* joueur ok")
        Coord.check(ligne, colonne)
        println("******* coord ok")
        val autreJoueur = if (joueur == joueur1) joueur2!! else joueur1
        println("******* autre joueur ok : $autreJoueur")
        // The guess is checked against the character the opponent picked, at that cell of the
        // opponent's own grid; a miss passes the turn.
        if (personnages[autreJoueur] == grilles[autreJoueur]!![ligne][colonne]) {
            this.etape = ETAPE.TERMINEE
            return true
        }
        nouveauTour()
        return false
    }

    private fun nouveauTour() {
        // Asker and answerer swap roles for the next exchange, and the previous question and
        // answer are cleared.
        this.etape = ETAPE.ATTENTE_QUESTION
        // inversion des valeurs
        this.idJoueurQuestionCourante =
            if(this.idJoueurQuestionCourante == joueur1.id) joueur2!!.id else joueur1.id
        this.idJoueurReponseCourante =
            if(this.idJoueurReponseCourante == joueur1.id) joueur2!!.id else joueur1.id
        this.questionCourante = ""
        this.reponseCourante = ""
    }

    companion object{
        /**
         * Shared by every Partie and never emptied, so ids stay distinct for the life of the
         * process.
         */
        private val used_ids = mutableSetOf<Int>()

        private fun generateUniqueId(): Int {
            var id: Int

            do {
                id = (0..Int.MAX_VALUE).random()
            } while (id in used_ids)

            used_ids.add(id)
            return id
        }
    }
}
