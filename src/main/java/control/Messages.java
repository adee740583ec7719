/*
 * Maps fixed keys to display strings kept in the "resources.values.strings" bundle, which is
 * loaded once when the class is first used. Callers pass one of the public constants to getString
 * to get the localized text. The key constants are grouped into menu items, tool tips, dialog
 * texts and macro codes, and the arrays list menu keys in display order. Most constants hold their
 * own name as their value, so a bundle entry is written under that same name.
 */
package control;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Loads string resources.
 */
public class Messages {

	/**
     * Value bundle.
     */
    private static final String BUNDLE_NAME = "resources.values.strings";
    
    // Menu items names
    public static final String
    		NEW 				= "NEW",
    		OPEN 				= "OPEN",
    		SAVE 				= "SAVE",
    		SAVE_AS 			= "SAVE_AS",
    		EXPORT				= "EXPORT",
    		QUIT 				= "QUIT",
    		
    		ADD_CONST 			= "ADD_CONST",
    		ADD_VAR 			= "ADD_VAR",
    		ADD_INDEX 			= "ADD_INDEX",
    		ADD_ARRAY 			= "ADD_ARRAY",
    		ADD_GENERAL_ARRAY	= "ADD_GENERAL_ARRAY",
    		RENAME 				= "RENAME",
    		DELETE 				= "DELETE",
    		
    		ADD 				= "ADD",
    		SUBTRACT 			= "SUBTRACT",
    		DIVIDE 				= "DIVIDE",
    		MULTIPLY 			= "MULTIPLY",
    		REMAINDER 			= "REMAINDER",
    		
    		NEW_MACRO 			= "NEW_MACRO",
    		EXECUTE_MACRO		= "EXECUTE_MACRO",
    		EDIT_MACRO			= "EDIT_MACRO",
    		SHOW_MACRO_CODE 	= "SHOW_MACRO_CODE",
    		
    		BLIND_MODE 			= "BLIND_MODE",
    		NORMAL_MODE 		= "NORMAL_MODE",
    		CLEAR_CONSOLE		= "CLEAR_CONSOLE",
    		
    		FROM				= "FROM",
    		LOOP				= "LOOP",
    		UNTIL				= "UNTIL",
    		TERMINATE			= "TERMINATE",
    		
    		END 				= "END",
    		RECORD 				= "RECORD",
    		STOP 				= "STOP",
    		PLAY 				= "PLAY",
    		CLEAR				= "CLEAR",
    		EXECUTE				= "EXECUTE",
    		
    		LOOP_EXIT 			= "LOOP__EXIT",
    		ERASE_LOOP_EXIT 	= "ERASE_LOOP_EXIT",
    		START 				= "START",
    		NEXT 				= "NEXT",
    		AUTO 				= "AUTO",
			PAUSE 				= "PAUSE",
    		ABORT 				= "ABORT",
    		
    		SCALE 				= "SCALE",
    		CHECK 				= "CHECK",
    		STOP_CHECK 			= "STOP_CHECK",
    		STOP_INSERT 		= "STOP_INSERT",
    		
    		USER_MANUAL 		= "USER_MANUAL",
    		ABOUT 				= "ABOUT";
    
    //  Menu labels
    public static final String[] fileItems = { NEW, OPEN, SAVE, SAVE_AS, EXPORT, QUIT };
    /**
     * Each menu array holds keys rather than display text, in the order the items appear, so every
     * entry still has to go through getString before it is shown.
     */
    public static final String[] elementItems = { ADD_CONST, ADD_VAR, ADD_INDEX, ADD_ARRAY, ADD_GENERAL_ARRAY, RENAME, DELETE };
    /**
     * Arithmetic operation entries; each key needs a matching bundle entry or the menu shows it
     * wrapped in exclamation marks.
     */
    public static final String[] operationItems = { ADD, SUBTRACT, DIVIDE, MULTIPLY, REMAINDER };
    public static final String[] modeItems = { BLIND_MODE, NORMAL_MODE, CLEAR_CONSOLE };
    /**
     * Record and replay entries, taken from the playback keys declared above.
     */
    public static final String[] executeItems = { RECORD, STOP, PLAY, CLEAR, EXECUTE };
    public static final String[] macroItems = { NEW_MACRO, EXECUTE_MACRO, EDIT_MACRO, SHOW_MACRO_CODE };
    /**
     * Help menu entries; like the other arrays, reordering an array reorders its menu.
     */
    public static final String[] helpItems = { USER_MANUAL, ABOUT };
  	
    // Tool tips
    public static final String

    		ADD_VAR_TIP 		= "ADD_VAR_TIP",
    		ADD_INDEX_TIP 		= "ADD_INDEX_TIP",
			ADD_ARRAY_TIP 		= "ADD_ARRAY_TIP",
			
			PART_LIST_TIP 		= "PART_LIST_TIP",

			RECORD_TIP			= "RECORD_TIP",
    		PLAY_TIP			= "PLAY_TIP", 
    		PAUSE_TIP			= "PAUSE_TIP",
    		STOP_TIP			= "STOP_TIP", 
    		CLEAR_TIP			= "CLEAR_TIP",

			LOOP_EXIT_TIP 		= "LOOP_EXIT_TIP",
			ERASE_LOOP_EXIT_TIP = "ERASE_LOOP_EXIT_TIP",
			
			SCALE_TIP 			= "SCALE_TIP",
			CHECK_TIP 			= "CHECK_TIP",
			STOP_CHECK_TIP 		= "STOP_CHECK_TIP",
			STOP_INSERT_TIP 	= "STOP_INSERT_TIP",
			CONTINUE_IF_CASE 	= "CONTINUE_IF_CASE",
			
			START_TIP 			= "START_TIP",
			NEXT_TIP 			= "NEXT_TIP",
			AUTO_TIP 			= "AUTO_TIP",
			ABORT_TIP 			= "ABORT_TIP";
    		
	/**
	 * Keys for dialog buttons, confirmations, macro condition prompts and the array dialog,
	 * including the labels for choosing how array content is generated.
	 */
	public static final String
	
    		OK 						= "OK",
    		CANCEL 					= "CANCEL",
    		
    		VALUE					= "VALUE",
    		INVALID_VALUE 			= "INVALID_VALUE",
    		INVALID_NAME 			= "INVALID_NAME",
    		CONFIRM_QUIT 			= "CONFIRM_QUIT",
    		CODE_IS_NOT_EMPTY 		= "CODE_IS_NOT_EMPTY",
    		
    		// Play and replay
    		HOW_TO_RECORD 			= "HOW_TO_RECORD",
    		
    		// Macros
    		ADD_CODE 				= "ADD_CODE",
			CLEAR_CODE 				= "CLEAR_CODE",
			
			CONDITIONS_ALREADY_EXIST= "CONDITIONS_ALREADY_EXIST",
			
			FIRST_PLACE 			= "FIRST_PLACE",
			ADD_CONDITION 			= "ADD_CONDITION",
			INSERT_CONDITION 		= "INSERT_CONDITION",
			
    		// Wipe console
    		WIPE 					= "WIPE",
    		SURE 					= "SURE",
    		YES 					= "YES",
    		NO 						= "NO",
    		
    		// Array dialog
    		NO_SELECTED_ARRAY 		= "NO_SELECTED_ARRAY",
    		ELEMENT_IN_USE 			= "ELEMENT_IN_USE",
    		TITLE 					= "TITLE",
    		TITLE_NAME_ROLE			= "TITLE_NAME_ROLE",
    		ARRAY_TITLE_DIALOG 		= "ARRAY_TITLE_DIALOG",
			NAME 					= "NAME",
			ROLE					= "ROLE",
			
			PROMPT 					= "PROMPT",
			TYPE 					= "TYPE",
			INIT_CSTE				= "INIT_CSTE",
			SIZE 					= "SIZE",
			MIN_START 				= "MIN_START",
			MAX_END 				= "MAX_END",
			MIN_RANGE 				= "MIN_RANGE",
			MAX_RANGE 				= "MAX_RANGE",
			RANGE 					= "RANGE",
			CHOOSE_GENERATED_CONTENT= "CHOOSE_GENERATED_CONTENT",
			
    		ALL_THE_SAME 			= "ALL_THE_SAME",
    		ORDERED 				= "ORDERED",
    		UN_ORDERED 				= "UN_ORDERED",
    		RANDOM_IN_RANGE 		= "RANDOM_IN_RANGE",
    		RANDOM_IN_ORDER			= "RANDOM_IN_ORDER",
    		RANDOM_IN_DISORDER		= "RANDOM_IN_DISORDER",
    		GIVEN_CONTENT 			= "GIVEN_CONTENT",
    		ENTER_VALUES			= "ENTER_VALUES",
    		SHUFFLE 				= "SHUFFLE";
    
    /**
     * String resource bundle.
     */
    private static final ResourceBundle RESOURCE_BUNDLE =
            ResourceBundle.getBundle(BUNDLE_NAME);

    /**
     * Private constructor to prevent instantiation.
     */
    private Messages() {
    }

    /**
     * Retrieves a string by its key.
     * @param key String resource key
     * @return value of the string, or the key between '!' if it is missing
     */
    public static String getString(String key) {
        // RESOURCE_BUNDLE is built in the static initializer, so a missing bundle fails when the
        // class loads, before any lookup runs.
        try {
            // ResourceBundle.getString throws MissingResourceException when the key has no entry,
            // and NullPointerException when the key is null. Only the first case is caught here.
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key comes back marked instead of throwing, so the gap shows up in the
            // interface. For example, getString("FOO") with no FOO entry returns "!FOO!". Because
            // key is a String, the char is concatenated rather than added numerically.
            return '!' + key + '!';
        }
    }
        
    // Codes for macro execution blocks
    public static final String BLOCK = "BLOCK";
    /**
     * These two codes are declared next to the message keys. Like them, each value equals its own
     * name.
     */
    public static final String EXECUTION = "EXECUTION";
}
