package torralia.matching.app.gui;

/**
 * Empty class with no members.
 */
public class MatchingInterface {

}
