/*
 * Deploys .car archives. deploy unzips the archive into a fresh directory under the deployment
 * directory, reads META-INF/car.xml into CarMetadata and builds a class loader over that directory
 * and its top-level jars. It then hands the resulting CarInfo to every registered
 * CarDeploymentFactory and records it by source URL. Class loaders are shared by car name through
 * ClassLoaderManager: a car with parent cars gets its own CarClassLoader over the parents'
 * loaders, and a car without parents joins the named loader for its own name. undeploy undoes
 * these steps and deletes the directory.
 */
package com.pb.spectrum.platform.server.common.deploy.car;

import com.g1.dcg.server.classloader.ClassLoaderManager;
import com.g1.dcg.server.deploy.AbstractDeployer;
import com.g1.dcg.server.deploy.DeploymentException;
import com.g1.dcg.server.deploy.registry.DeploymentRegistry;
import com.g1.dcg.server.deploy.registry.ModuleInfo;
import com.pb.spectrum.api.security.SystemMethod;
import com.pb.spectrum.common.zip.ZipUtils;
import com.pb.spectrum.platform.server.common.CompositeClassLoader;
import com.pb.spectrum.platform.server.common.deploy.car.metadata.CarMetadata;
import com.pb.spectrum.platform.server.common.deploy.car.metadata.ParentCar;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Unmarshaller;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deploys car files by expanding them into the deployment directory before deploying. A classloader
 * will be created from the expanded contents and all jars they contain.
 *
 */
public class CarDeployer extends AbstractDeployer {

    private static Logger logger = LoggerFactory.getLogger(CarDeployer.class);

    private static final String CAR_EXTENSION = ".car";

    private static final String META_DIR = "META-INF/";
    private static final Pattern jarExcludes = Pattern.compile("commons-logging-.*\\.jar");

    /**
     * matches() needs the whole file name to match, so commons-logging-1.2.jar is accepted but
     * commons-logging.jar and directories are not; ZipUtils.unzip receives this filter during
     * expansion.
     */
    private static final DirectoryStream.Filter<Path> jarFilter = entry ->
            Files.isRegularFile(entry) && jarExcludes.matcher(entry.getFileName().toString()).matches();

    private File carDeploymentDir;
    /**
     * Keyed by the original .car URL passed to deploy, not by the exploded directory URL; undeploy
     * looks entries up by that same URL.
     */
    private Map<URL, CarInfo> deployedCarInfos = new HashMap<>();
    private ClassLoader parentClassLoader;
    private DeploymentRegistry deploymentRegistry;
    private ClassLoaderManager classLoaderManager;

    private List<CarDeploymentFactory> carDeploymentFactories = new ArrayList<>();

    /**
     * Static, so the numbering runs across all deployer instances; the first car deployed gets 1.
     */
    private static final AtomicLong count = new AtomicLong();

    public void setCarDeploymentDir(File dir) {
        // The assert only runs when the JVM has assertions enabled; otherwise any File is stored.
        assert (dir.isDirectory());

        carDeploymentDir = dir;

        // The classloader need to use the classloader that loaded this class as the parent
        parentClassLoader = getClass().getClassLoader();
    }

    public void setDeploymentRegistry(DeploymentRegistry registry) {
        deploymentRegistry = registry;
    }

    public void registerCarDeploymentFactory(CarDeploymentFactory carDeploymentFactory) {
        // A factory registered late still receives every car already deployed. A failure for one
        // car is logged and the rest continue, and because the factory is added afterwards, it
        // also receives later deploys.
        for (CarInfo carInfo : deployedCarInfos.values()) {
            try {
                carDeploymentFactory.deploy(carInfo);
            } catch (DeploymentException e) {
                logger.error("Exception while creating deployment for car: " + carInfo.getCarMetadata().getName(), e);
            }
        }

        carDeploymentFactories.add(carDeploymentFactory);
    }

    @Override
    public boolean accepts(URL url) {
        // Matches on the URL's path and is case-sensitive, so a.car is accepted and a.CAR is not.
        String filename = url.getFile();
        return filename.endsWith(CAR_EXTENSION);
    }

    @Override
    public void setClassLoaderManager(ClassLoaderManager classLoaderManager) {
        this.classLoaderManager = classLoaderManager;
    }

    @Override
    @SystemMethod
    public void deploy(URL url) throws DeploymentException {
        try {
            File carFile = new File(url.getFile());

            // The module is looked up by the directory holding the car file, so that directory
            // must already be known to the DeploymentRegistry.
            ModuleInfo moduleInfo = deploymentRegistry.getModuleInfo(carFile.getParentFile());
            if (moduleInfo == null) {
                throw new DeploymentException("No module info registered for " + url);
            }

            // The order is fixed: car.xml is read from the expanded directory, and the class
            // loader needs the metadata to find parent cars.
            URL explodedUrl = expandCar(url, carDeploymentDir);
            CarMetadata carMetadata = createCarMetadata(explodedUrl);
            ClassLoader classLoader = createClassLoader(explodedUrl, carMetadata);
            CarInfo carInfo = new CarInfo(url, explodedUrl, moduleInfo, carMetadata, parentClassLoader, classLoader, count.incrementAndGet());

            // Any exception from these steps, a factory's included, is wrapped in
            // DeploymentException below, and the car is then not added to deployedCarInfos.
            for (CarDeploymentFactory factory : carDeploymentFactories) {
                factory.deploy(carInfo);
            }

            deployedCarInfos.put(url, carInfo);

            logger.info("Deployed: {}", new File(url.getFile()).getName());
        } catch (Exception e) {
            throw new DeploymentException(e);
        }
    }

    @Override
    @SystemMethod
    public void undeploy(URL url) throws DeploymentException {
        // A URL that was never deployed is ignored.
        CarInfo carInfo = deployedCarInfos.get(url);
        if (carInfo != null) {
            classLoaderManager.unregister(carInfo.getCarMetadata().getName());
            // Only a single CarClassLoader parent had this car added to its search list in
            // createClassLoader; with several parents the parent is a CompositeClassLoader, so
            // nothing is removed.
            if (carInfo.getClassLoader().getParent() instanceof CarClassLoader parent) {
                parent.removeFromSearch(carInfo.getCarMetadata().getName());
            }

            for (CarDeploymentFactory factory : carDeploymentFactories) {
                factory.undeploy(carInfo);
            }

            deployedCarInfos.remove(url);

            File file = new File(carInfo.getExplodedUrl().getFile());
            if (file.exists()) {
                FileUtils.deleteQuietly(file);
            }

            logger.info("Undeployed: {}", new File(url.getFile()).getName());
        }
    }

    @Override
    @SystemMethod
    protected void undeployAll() {
        undeployAll(deployedCarInfos.keySet());
    }

    private URL expandCar(URL url, File toDirectory) throws IOException {
        long start = System.currentTimeMillis();
        toDirectory.mkdirs();
        String carName = new File(url.getFile()).getName();
        // createTempFile reserves a unique name such as orders.car-<random>-contents. Deleting
        // that file and creating a directory with the same name gives each deployment its own
        // directory, even when the same car is deployed again.
        File carDir = File.createTempFile(carName + "-", "-contents", toDirectory);
        carDir.delete();
        carDir.mkdir();

        File zipFile = new File(url.getFile());
        ZipUtils.unzip(zipFile, carDir, CarDeployer.jarFilter);

        long total = System.currentTimeMillis() - start;
        logger.debug("Expansion took {}: {} ms", total, url);

        // File.toURL ends a directory's URL with a slash, which lets createCarMetadata resolve
        // META-INF/car.xml inside the directory rather than beside it.
        return carDir.toURL();
    }

    private ClassLoader getParentClassLoader(final CarMetadata carMetadata) {
        // Only called when the car lists at least one parent; with none, get(0) below would throw.
        List<ParentCar> parentCars = carMetadata.getParentcars();

        List<ClassLoader> parentClassLoaders = new ArrayList<>();
        if (parentCars != null) {
            for (ParentCar parentCar : parentCars) {
                ClassLoader cl = classLoaderManager.getNamedClassLoader(parentCar.getName());
                // A parent that has not been deployed yet gets an empty CarClassLoader registered
                // under its name. When that parent deploys later, createClassLoader finds this
                // loader and adds its URLs through addURL.
                if (cl == null) {
                    cl = new CarClassLoader(new URL[0], parentClassLoader);
                    classLoaderManager.register(parentCar.getName(), cl);
                }

                parentClassLoaders.add(cl);
            }
        }

        // One parent is used directly, and several are combined in a CompositeClassLoader.
        return (parentClassLoaders.size() > 1) ?
                new CompositeClassLoader(null, parentClassLoaders) :
                parentClassLoaders.get(0);
    }

    private CarMetadata createCarMetadata(URL url) throws MalformedURLException, JAXBException, XMLStreamException {
        // Resolved against the expanded directory URL, for example
        // file:/deploy/orders.car-1-contents/ gives
        // file:/deploy/orders.car-1-contents/META-INF/car.xml.
        URL metadataUrl = new URL(url, META_DIR + "car.xml");
        JAXBContext ctx = JAXBContext.newInstance(CarMetadata.class);
        Unmarshaller unmarshaller = ctx.createUnmarshaller();
        // external entities are not resolved while reading the metadata
        XMLInputFactory inputFactory = XMLInputFactory.newFactory();
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        XMLStreamReader reader = inputFactory.createXMLStreamReader(new StreamSource(new File(metadataUrl.getFile())));
        // The reader is closed whether or not unmarshalling succeeds.
        try {
            return (CarMetadata) unmarshaller.unmarshal(reader);
        } finally {
            reader.close();
        }
    }

    private ClassLoader createClassLoader(URL url, CarMetadata carMetadata) throws MalformedURLException {
        List<URL> urls = getURLs(url);

        // create new classloader with car and parent and then add it to the parent's search list
        List<ParentCar> parents = carMetadata.getParentcars();
        if (parents != null && !parents.isEmpty()) {
            ClassLoader parent = getParentClassLoader(carMetadata);

            CarClassLoader cl = new CarClassLoader(urls.toArray(new URL[urls.size()]), parent);
            // CarClassLoader.loadClass asks the loaders in its search list first, so after this
            // the parent can also resolve classes from this child car.
            if (parent instanceof CarClassLoader) {
                ((CarClassLoader) parent).addToSearch(carMetadata.getName(), cl);
            }

            return cl;
        } else {
            // no parent, just car classloader
            CarClassLoader carClassLoader = (CarClassLoader) classLoaderManager.getNamedClassLoader(carMetadata.getName());

            // The first car with this name creates and registers the loader. A later car with the
            // same name, or a loader created earlier as a parent placeholder, only gains URLs, and
            // addURL also clears the class misses it had recorded.
            if (carClassLoader == null) {
                carClassLoader = new CarClassLoader(urls.toArray(new URL[urls.size()]), parentClassLoader);
                classLoaderManager.register(carMetadata.getName(), carClassLoader);
            } else {
                // already existing car, just add to it
                for (URL u : urls) {
                    carClassLoader.addURL(u);
                }
            }

            return carClassLoader;
        }
    }

    /**
     * Returns the directory itself plus the .jar files directly inside it; subdirectories are not
     * scanned. For example, a directory holding lib.jar and META-INF/ gives [dir/, dir/lib.jar].
     */
    private List<URL> getURLs(URL url) throws MalformedURLException {
        List<URL> urls = new ArrayList<>();
        urls.add(url);
        File dir = new File(url.getFile());

        // add all jar files in the expanded directory
        File[] fileArray = dir.listFiles();
        // listFiles returns null when the path is not a readable directory, leaving only the
        // directory URL.
        if (fileArray != null) {
            for (File file : fileArray) {
                if (file.isDirectory()) {
                    continue;
                }

                if (file.getName().endsWith(".jar")) {
                    urls.add(file.toURI().toURL());
                }
            }
        }

        return urls;
    }
}
