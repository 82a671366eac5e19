package jkr.aspects.help;

/**
 * A interface of classes where context help is demanded
 *
 */
public interface IContextHelpSupportable {
    /**
     * The body may be empty; the help aspect runs before this method and builds the dialogs.
     */
    public void instantiateHelpMapping();
}
