package evratix.metagis.carto;

/*
    <summary>
    面图形元素。
    </summary>
 */
public interface IPolygonGraphicsElement extends IGraphicsElement {

}
