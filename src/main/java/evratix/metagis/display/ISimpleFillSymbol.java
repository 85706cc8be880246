package evratix.metagis.display;

/// <summary>
/// GEODATABASE: ISimpleFillSymbol defines the fill symbol used by a 
/// SimpleRenderer to vary the rendering of polygon features.</summary>
/// <remarks>The fill symbol defines how an areal feature is rendered 
/// within a view.  It describes how a feature draws itself so when a 
/// feature is added to a map, the map uses the fill symbol to represent 
/// the area-based feature.</remarks>
public interface ISimpleFillSymbol extends IFillSymbol
{
}
