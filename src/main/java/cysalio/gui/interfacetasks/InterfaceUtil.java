package cysalio.gui.interfacetasks;

/**
 * Interface utility class.
 */
public class InterfaceUtil
{
}
