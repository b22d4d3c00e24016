package com.branerix.base.legacydirectory;

/**
 * this class is used to look up bus components,
 * their ids and their categories.
 * 
 *
 */
public abstract class DirectoryToolkit
{
	/**
	 * The concrete directory class, supplied by the directory host; if it cannot be loaded, the
	 * failure surfaces as the RuntimeException below.
	 */
	private static final String DEFAULT_TOOLKIT_CLASSNAME = "com.branerix.base.legacydirectory.DefaultDirectoryToolkit";
	private static DirectoryToolkit s_defaultToolkit = null;

	/**
	 * empty constructor
	 */
	protected DirectoryToolkit() {}
	
	/**
	 * get the default toolkit, creating it on first use
	 * 
	 * @return the default toolkit
	 */
	public static DirectoryToolkit getDefaultToolkit()
	{
		// Lazy creation without synchronisation, so concurrent first calls may each build and
		// assign their own instance.
		if (s_defaultToolkit == null)
		{
			try 
			{
				s_defaultToolkit = (DirectoryToolkit)Class.forName(DEFAULT_TOOLKIT_CLASSNAME).newInstance();
			} catch (Exception e){
				// Only the message is kept, the cause and its stack trace are lost, and the
				// message may be null.
				throw new RuntimeException (e.getMessage());
			}
		}
		return s_defaultToolkit;
	}

	/**
	 * get the connected bc
	 * @param name the id of the bus component
	 * @return the bus component
	 * @throws IllegalArgumentException
	 * @throws DirectoryException
	 */	
	public abstract IBusComponent getBusComponent(String name)
		throws
			IllegalArgumentException,
			DirectoryException;

	/**
	 * list all the bc ids available
	 * @return the bc ids
	 * @throws DirectoryException
	 */	
	public abstract String[] listAllBusComponentIds ()
		throws DirectoryException;	

	/**
	 * list all the bc ids with category
	 * @param category the category
	 * @return the bc ids with this category
	 * @throws DirectoryException
	 */	
	public abstract String[] listBusComponentIdsWithCategory (String category)
		throws DirectoryException;	

	/**
	 * list all bus component categories
	 * @return the categories
	 * @throws DirectoryException
	 */ 
	public abstract String[] listAllBusComponentCategories ()
		throws DirectoryException;	
	
	/**
	 * Gives subclasses in other packages a way to create the exception despite its package-private
	 * constructor.
	 */
	protected final DirectoryException createDirectoryException (String message)
	{
		return new DirectoryException(message);
	}
}
