package control;

/**
 * Variable generation type.
 */
public enum GenerationType {

	/** Constant value all the way through */
    CONSTANT,
    
    /** Increment value with starting and ending 	bounds */
    INCREMENT, 
    
    /** Inverse value with starting and ending bounds */
    DECREMENT, 
    
    /** Random values within specified range */
    RANDOM, 
    
    /** Generate a sequence of consecutive random numbers within specified range and direction */
    RANDOM_INCREMENT, RANDOM_DECREMENT, 
    
    /** Generate enumerated values for this variable of the array */
    ENUMERATED,

    /** Generate shuffle array for this array */ 
    SHUFFLE;
}
