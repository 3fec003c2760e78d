/*
 * Uses AudioValidator as is: MediaInfo data drives the form checks and an MPlayer run decides
 * validity.
 */
package fr.privinia.pac.formatValidator;

public class AacValidator extends AudioValidator {

}
