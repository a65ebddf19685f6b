package com.pb.spectrum.api.metadata.connection.metadataconnection;

import com.g1.dcg.license.License;
import com.pb.spectrum.api.metadata.connection.ResourceConnection;
import com.pb.spectrum.api.metadata.connection.ResourceConnectionException;
import com.pb.spectrum.api.metadata.model.EntityInfo;
import com.pb.spectrum.api.metadata.model.entity.EntityItem;

import jakarta.resource.cci.Connection;

import java.util.List;
import java.util.Map;

/**
 * Implementations must meet both the ResourceConnection contract and the CCI Connection contract,
 * including close().
 */
public interface MetaDataConnection extends ResourceConnection, Connection {

  /**
   * Returns the name of the translator that is used in the data source.
   *
   * @return name of the translator used by this connection.
   */
  String getTranslator();

  /**
   * Returns a list of entity descriptors that provides detail information of the entities.
   *
   * @return a list of {@link EntityInfo} objects.
   * @throws ResourceConnectionException if the connection is not valid or not open.
   */
  List<EntityInfo> getEntitySchema() throws ResourceConnectionException;

  /**
   * Returns the metadata belonging to the entities.
   * @param entityList list of entities whose metadata should be retrieved
   * @return a map of each {@link EntityInfo} to its {@link EntityItem}.
   * @throws ResourceConnectionException if the connection is not valid or not open.
   */
  Map<EntityInfo, EntityItem> getEntityMetadata(List<EntityInfo> entityList)
      throws ResourceConnectionException;

  /**
   * Provided for implementations to check that the meta data is licensed for use with the
   * given license.
   * @param metadataLicense license to check against
   * @return true if licensed; the default implementation always returns true
   */
  default boolean isLicensed(License metadataLicense) {
      // The argument is never read, so an implementation that does not override this accepts every
      // license, null included.
      return true;
  }
}
