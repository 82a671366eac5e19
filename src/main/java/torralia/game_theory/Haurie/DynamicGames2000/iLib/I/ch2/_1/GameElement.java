/*
 * Names the kinds of sections a game description can contain, each tied to a fixed text label.
 * getGameElement turns a label back into its constant by exact, case-sensitive String.equals tests
 * in declaration order, and returns UNDEFINED when no label matches. For example, "state-player
 * mapping" gives STATE_PLAYER_MAPPING, but "State-player mapping" or a label with a trailing space
 * gives UNDEFINED.
 */
package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1;

/**
 * GAME ELEMENT.
 * <p>
 * NB:
 * 1) GameElement -- enumerated type listing the elements of a game,
 *    each identified by its label.
 */
public enum GameElement {

    // element of game:
    // ---------------
    PLAYERS ("players"), NATURE ("nature"), STATES ("states"),
    /**
     * The label holds a single inner space, and a lookup must reproduce it exactly.
     */
    STATES_TERMINAL ("states terminal"),
    ACTIONS ("actions"),
    ACTION_PLAYER_MAPPING ("action-player mapping"),
    STATE_PLAYER_MAPPING ("state-player mapping"),
    /**
     * The label mixes a hyphen with spaces, and the whole text must match for getGameElement to
     * find this constant.
     */
    STATE_INFOSET_MAPPING ("state-information set mapping"),
    TRANSITION_MAPPING ("transition mapping"),
    STRATEGIES ("strategies"), PAYOFFS ("payoffs"),
    /**
     * No branch tests this constant's own label, but getGameElement("undefined") still returns
     * UNDEFINED through the final fallback.
     */
    UNDEFINED("undefined");


    // [1] label of enum
     final String  label;

     GameElement(String label) {
        this.label = label;
    }

    /**
     * Returns the same text that getGameElement compares against.
     */
    public String getLabel() { return label;  }

    /**
     * @param label String
     * @return enum constant with the given label, or UNDEFINED if none matches.
     */
    public static GameElement getGameElement(String label) {

        // equals is called on the argument, so a null label throws NullPointerException here
        // instead of yielding UNDEFINED.
        if (      label.equals(PLAYERS.label)                   ) {
            return PLAYERS;
        }
        else if ( label.equals(NATURE.label)                    ) {
            return NATURE;
        }
        else if ( label.equals(STATES.label)                    ) {
            return STATES;
        }
        else if ( label.equals(STATES_TERMINAL.label)           ) {
            return STATES_TERMINAL;
        }
        else if ( label.equals(ACTIONS.label)                   ) {
            return ACTIONS;
        }
        else if ( label.equals(ACTION_PLAYER_MAPPING.label)     ) {
            return ACTION_PLAYER_MAPPING;
        }
        else if ( label.equals(STATE_PLAYER_MAPPING.label)      ) {
            return STATE_PLAYER_MAPPING;
        }
        else if ( label.equals(STATE_INFOSET_MAPPING.label)     ) {
            return STATE_INFOSET_MAPPING;
        }
        else if ( label.equals(TRANSITION_MAPPING.label)        ) {
            return TRANSITION_MAPPING;
        }
        else if ( label.equals(STRATEGIES.label)                ) {
            return STRATEGIES;
        }
        else if ( label.equals(PAYOFFS.label)                   ) {
            return PAYOFFS;
        }
        else {
            // Reached for any text that matches none of the eleven labels tested above, including
            // an empty string.
            return GameElement.UNDEFINED;
        }
    }

}
