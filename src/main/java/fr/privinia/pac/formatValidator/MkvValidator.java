/*
 * Uses VideoValidator as is, with no extra tool settings or checks of its own.
 */
package fr.privinia.pac.formatValidator;

public class MkvValidator extends VideoValidator {

}
