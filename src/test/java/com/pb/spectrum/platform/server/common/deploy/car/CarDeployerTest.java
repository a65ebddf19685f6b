/*
 * Tests CarDeployer. The first test starts deployment-context.xml against a temporary deploy
 * directory and checks that a car in a module directory gets a named class loader, is expanded and
 * reported to a registered factory, and that all of this is undone when the context closes. The
 * second test wires a deployer by hand. It shows parent cars sharing classes through their
 * loaders, including a parent deployed after its child, and a car placed outside any module
 * directory being refused. compile and car build the class files and car archives both tests use.
 */
package com.pb.spectrum.platform.server.common.deploy.car;

import static org.junit.jupiter.api.Assertions.*;

import com.g1.dcg.server.classloader.ClassLoaderManager;
import com.g1.dcg.server.deploy.DeploymentException;
import com.g1.dcg.server.deploy.registry.DeploymentRegistry;
import com.pb.spectrum.platform.server.common.CompositeClassLoader;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.env.MapPropertySource;

class CarDeployerTest {

    @TempDir
    Path tmp;

    /**
     * Every CarInfo the deployer reports, in call order, so tests can index by deployment order.
     */
    final List<CarInfo> deployed = new ArrayList<>(), undeployed = new ArrayList<>();

    /**
     * A factory that only records; registering it shows what the deployer hands to factories on
     * deploy and undeploy.
     */
    final CarDeploymentFactory factory = new CarDeploymentFactory() {
        public void deploy(CarInfo c) { deployed.add(c); }
        public void undeploy(CarInfo c) { undeployed.add(c); }
    };

    /** Compiles an empty public class into dir/classes. */
    static void compile(Path dir, String cls) throws Exception {
        // Splits the name at its last dot into package and simple name, so cls must be
        // package-qualified.
        int dot = cls.lastIndexOf('.');
        Path src = Files.createDirectories(dir.resolve("src")).resolve(cls.substring(dot + 1) + ".java");
        Files.writeString(src, "package " + cls.substring(0, dot) + "; public class " + cls.substring(dot + 1) + " {}");
        // The system compiler's run returns 0 on success; null streams mean the default console
        // streams.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.resolve("classes").toString(), src.toString()));
    }

    /**
     * Writes a zip under tmp with a car.xml naming the car, one module M with stage S and the
     * given parentcar elements, plus an empty commons-logging jar entry and, if asked,
     * demo/Hello.class from compile's output, so compile must run first.
     */
    URL car(String path, String name, String parents, boolean withClass) throws Exception {
        // Creates the parent directories, then resolves the file name; a path like
        // deploy/mod/alpha.car puts the car in module directory mod.
        Path file = Files.createDirectories(tmp.resolve(path).getParent()).resolve(Path.of(path).getFileName());
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(file))) {
            z.putNextEntry(new ZipEntry("META-INF/car.xml"));
            z.write(("<car version='1'><name>" + name + "</name><licensing><modules><module name='M'><stages>"
                    + "<stage name='S'/></stages></module></modules></licensing>" + parents + "</car>").getBytes());
            // The entry has no content; the first test later checks it is not expanded.
            z.putNextEntry(new ZipEntry("commons-logging-1.2.jar"));
            if (withClass) {
                z.putNextEntry(new ZipEntry("demo/Hello.class"));
                z.write(Files.readAllBytes(tmp.resolve("classes/demo/Hello.class")));
            }
        }
        return file.toUri().toURL();
    }

    @Test
    void serverStartDeploysModuleCarsAndStopUndeploysThem() throws Exception {
        compile(tmp, "demo.Hello");
        car("deploy/mod/alpha.car", "alpha", "", true);
        Files.createDirectories(tmp.resolve("exp"));
        GenericXmlApplicationContext ctx = new GenericXmlApplicationContext();
        // Added first, so these directory values take precedence when the placeholder configurer
        // resolves deployment-context.xml.
        ctx.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", Map.of(
                "deployment.dir", tmp.resolve("deploy").toString(), "deployment.expansion.dir", tmp.resolve("exp").toString())));
        ctx.registerBean(PropertySourcesPlaceholderConfigurer.class);
        ctx.load("classpath:deployment-context.xml");
        ctx.refresh();

        ClassLoaderManager manager = ctx.getBean(ClassLoaderManager.class);
        ClassLoader loader = manager.getNamedClassLoader("alpha");
        // The loader registered under the car's name defines classes from the car itself.
        assertSame(loader, loader.loadClass("demo.Hello").getClassLoader());
        // alpha was deployed during refresh, yet registering the factory afterwards still delivers
        // it.
        ctx.getBean(CarDeployer.class).registerCarDeploymentFactory(factory);
        CarInfo info = deployed.get(0);
        assertSame(loader, info.getClassLoader());
        // The module name comes from the directory that holds the car.
        assertEquals("mod", info.getModuleInfo().getName());
        assertEquals("S", info.getCarMetadata().getLicensing().getModules().get(0).getStages().get(0).getName());
        Path expanded = Path.of(info.getExplodedUrl().toURI());
        // The car is expanded into a directory directly inside the expansion directory.
        assertEquals(tmp.resolve("exp"), expanded.getParent());
        assertTrue(Files.exists(expanded.resolve("demo/Hello.class")));
        // The class entry is expanded but the commons-logging jar entry is not.
        assertFalse(Files.exists(expanded.resolve("commons-logging-1.2.jar")));

        ctx.close();
        // Closing the context undeploys through the factory, drops the named loader and deletes
        // the expanded directory.
        assertEquals(List.of(info), undeployed);
        assertNull(manager.getNamedClassLoader("alpha"));
        assertFalse(Files.exists(expanded));
    }

    @Test
    void parentCarsJoinTheirLoadersAndCarsOutsideModulesFail() throws Exception {
        compile(tmp, "demo.Hello");
        Files.createDirectories(tmp.resolve("exp"));
        ClassLoaderManager manager = new ClassLoaderManager();
        CarDeployer deployer = new CarDeployer();
        deployer.setClassLoaderManager(manager);
        // The registry works on tmp/deploy; the cars below sit in module directory m.
        deployer.setDeploymentRegistry(new DeploymentRegistry(tmp.resolve("deploy").toFile()));
        deployer.setCarDeploymentDir(tmp.resolve("exp").toFile());
        deployer.registerCarDeploymentFactory(factory);

        // beta before its parent alpha: alpha's loader is a placeholder that alpha's deploy fills
        String parent = "<parentcar name='alpha'/>";
        URL betaUrl = car("deploy/m/beta.car", "beta", parent, false);
        deployer.deploy(betaUrl);
        // Before alpha arrives, beta's loader cannot find demo.Hello.
        assertThrows(ClassNotFoundException.class, () -> deployed.get(0).getClassLoader().loadClass("demo.Hello"));
        deployer.deploy(car("deploy/m/alpha.car", "alpha", "", true));
        // gamma names two parents, alpha and beta.
        deployer.deploy(car("deploy/m/gamma.car", "gamma", parent + "<parentcar name='beta'/>", false));
        CarClassLoader alpha = (CarClassLoader) manager.getNamedClassLoader("alpha");
        ClassLoader beta = deployed.get(0).getClassLoader(), gamma = deployed.get(2).getClassLoader();
        assertSame(alpha, deployed.get(1).getClassLoader());
        // beta's parent is alpha's loader, and alpha's search() map lists beta by name once alpha
        // is deployed.
        assertSame(alpha, beta.getParent());
        assertSame(beta, alpha.search().get("beta"));
        assertSame(alpha, beta.loadClass("demo.Hello").getClassLoader());
        // With more than one parent, gamma's parent is a CompositeClassLoader, and demo.Hello
        // still resolves to alpha.
        assertInstanceOf(CompositeClassLoader.class, gamma.getParent());
        assertSame(alpha, gamma.loadClass("demo.Hello").getClassLoader());
        // Sequence numbers rise with deployment order.
        assertTrue(deployed.get(0).getSequenceNumber() < deployed.get(2).getSequenceNumber());

        URL top = car("deploy/top.car", "top", "", false);
        // top.car sits directly in the deploy directory rather than in a module directory, so it
        // is refused and the factory still holds three deployments.
        assertThrows(DeploymentException.class, () -> deployer.deploy(top));
        assertEquals(3, deployed.size());

        deployer.undeploy(betaUrl);
        // Undeploying beta removes it from alpha's search map.
        assertFalse(alpha.search().containsKey("beta"));
    }
}
