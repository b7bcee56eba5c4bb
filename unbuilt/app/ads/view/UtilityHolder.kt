/*
 * Private constructor and no members: no instance can be made outside the class.
 */
package app.ads.view

class UtilityHolder private constructor()
