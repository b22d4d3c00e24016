package com.branerix.ln.dbc.ERP;

import com.branerix.base.server.IServerApplicationCallBack;
import com.branerix.base.server.ui.BaseServerUI;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

import javax.swing.SwingUtilities;

/**
 * This class is the main entry point of the server GUI component.
 */
public class ServerDialog extends BaseServerUI implements IServerApplicationCallBack
{
    private static final long serialVersionUID = 1L;

    static {
        // The application name must be set in a static block before s_logger is created on the
        // next line, since static initializers run in textual order.
        LoggerFactory.setApplicationName(LoggerFactory.APP_BAAN_DB_DRIVER);
    }
    private static final ILogger s_logger = LoggerFactory.createLogger(ServerDialog.class);
    /**
     * The application main method.
     *
     * @param args
     *            command-line arguments
     */
    public static void main(String[] args)
    {
        s_logger.message("Start Adapter for Baan DB Driver Server GUI");
        // Built on the event thread, so the window is set up before its background load fills it.
        SwingUtilities.invokeLater(() -> {
            ServerDialog serverDialog = new ServerDialog();
            serverDialog.setServerResources(new BaanDBDriverAdapterComponentInfo(),"/com/ssa/ow/BaanERP/icon16.gif", "/com/ssa/ow/BaanERP/baanerp.gif", false);

            try
            {
                // The ServerImpl constructor throws if the driver cannot be created; the catch below
                // still shows the window and passes the error text to it, so the GUI starts either
                // way.
                serverDialog.startServerRuntime(new com.branerix.ln.dbc.ERP.ServerImpl(serverDialog, serverDialog));
                serverDialog.setVisible(true);
            }
            catch (Exception e)
            {
                serverDialog.setVisible(true);
                serverDialog.setInitError(e.toString());
            }
        });
    }

}
