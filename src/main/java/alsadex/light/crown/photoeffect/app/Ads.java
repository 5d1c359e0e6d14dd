/*
 * Declares no fields or methods, so it adds no behaviour.
 */
package alsadex.light.crown.photoeffect.app;

public class Ads {
}
