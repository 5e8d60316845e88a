/*
 * Callback contract that hands a CommandEvent to an implementer through onChange.
 */
package unnamed;

public interface ChangeListener {

    void onChange(CommandEvent action);
    
}
