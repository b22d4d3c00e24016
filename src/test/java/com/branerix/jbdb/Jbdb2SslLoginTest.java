package com.branerix.jbdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.branerix.stub.backend.BackendServer;
import com.branerix.stub.backend.KeyStores;

class Jbdb2SslLoginTest {

    private static BackendServer s_backend;
    private static KeyStores s_stores;

    @BeforeAll
    static void startBackend(@TempDir Path dir) throws Exception {
        s_stores = new KeyStores(dir);
        String script = Path.of(Jbdb2SslLoginTest.class.getResource("/erp-backend.sql").toURI()).toString();
        s_backend = new BackendServer(0, "bsp", "secret", script, s_stores.keyStore, KeyStores.PASSPHRASE,
                "bsp@example.com", "tenant1");
    }

    @AfterAll
    static void stopBackend() throws Exception {
        s_backend.close();
    }

    private static String options(String identityAndTenant) {
        return "BSE_HOSTNAME=localhost;BSE_PORT=" + s_backend.getPort() + ";BSE=/opt/bse;BSE_PROTOCOL=BaanLoginSSL"
                + ";KEY_STORE=" + s_stores.keyStore + ";KEY_STORE_PASSPHRASE=" + KeyStores.PASSPHRASE
                + ";TRUST_STORE=" + s_stores.trustStore + ";TRUST_STORE_PASSPHRASE=" + KeyStores.PASSPHRASE
                + ";" + identityAndTenant;
    }

    @Test
    void sslLoginWithAndWithoutTenantRunsAQuery() throws SQLException {
        for (String login : new String[] {"BSE_IDENTITY2=bsp@example.com;BSE_TENANT=tenant1",
                "BSE_IDENTITY2=bsp@example.com"}) {
            int connection = Jbdb2.createConnection(options(login));
            int statement = Jbdb2.createStatement(Jbdb2.connectionCreateSession(connection, "LN_DBC_Driver1", ""));
            Jbdb2.statementPrepare(statement, "select nama from tccom100 where bpid = 'BP0000002' and company_nr = 0");
            Jbdb2.statementExecute(statement, 0);
            assertTrue(Jbdb2.statementFetch(statement), login);
            assertEquals("Beta Logistics", Jbdb2.statementGetValue(statement, 0));
            Jbdb2.connectionClose(connection);
        }
    }

    @Test
    void unknownIdentityIsRefusedWithTheLoginError() {
        SQLException ex = assertThrows(SQLException.class,
                () -> Jbdb2.createConnection(options("BSE_IDENTITY2=eve@example.com;BSE_TENANT=tenant1")));
        assertTrue(ex.getMessage().startsWith("could not create connection"), ex.getMessage());
        assertTrue(ex.getMessage().contains("Login error(1): identity eve@example.com of tenant tenant1 not authorized"),
                ex.getMessage());
    }
}
