package evratix.metagis.display;

/// <summary>
/// GEODATABASE: ISimpleLineSymbol defines the line symbol used by 
/// a SimpleRenderer to vary the rendering of line features.</summary>
/// <remarks>The line symbol defines how a linear feature is rendered 
/// within a view.  It describes how a feature draws itself so when a 
/// feature is added to a map, the map uses the line symbol to represent 
/// the line-based feature.</remarks>
public interface ISimpleLineSymbol extends ILineSymbol
{
}
