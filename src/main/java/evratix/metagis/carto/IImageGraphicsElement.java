/*
 * Marker interface for image graphics elements, adding nothing to IGraphicsElement.
 */
package evratix.metagis.carto;

public interface IImageGraphicsElement extends IGraphicsElement {
}
