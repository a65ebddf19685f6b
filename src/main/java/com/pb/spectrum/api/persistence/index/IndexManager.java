package com.pb.spectrum.api.persistence.index;

import com.pb.spectrum.api.persistence.index.search.AggregationsSearch;
import com.pb.spectrum.api.persistence.index.search.Query;
import com.pb.spectrum.api.persistence.index.search.Search;

import java.util.List;

/**
 * Every call names the entity class, which selects the index that registerIndex sets up and
 * unregisterIndex removes. Each write takes its own refresh flag. count has two overloads, and the
 * one taking Search is deprecated in favor of Query. aggregate returns nothing, so no result comes
 * back through its return value.
 */
public interface IndexManager {

    /**
     * Name the implementation is registered under as a bean. Code that refers to this constant
     * follows a change to it; code that uses the literal string does not.
     */
    String BEAN_NAME= "Platform.IndexManager";


    /**
     * Persist a single instance of an annotated entity class to the index.
     *
     * @param instance the entity instance.
     * @param refresh whether refresh is needed
     * @param <T> class of the entity.
     */
    <T> void persist(T instance, boolean refresh);

    /**
     * Persist a list of instances of an annotated entity class to the index.
     *
     * @param records list of records to persist.
     * @param refresh whether refresh is needed
     * @param <T> class of the entity.
     */
    <T> void persistList(List<T> records, boolean refresh);

    /**
     * Remove a single instance of an annotated entity class from the index.
     *
     * @param clazz class of the entity to delete.
     * @param key the primary key of the instance.
     * @param refresh whether refresh is needed
     * @param <T> class of the entity.
     */
    <T> void remove(Class<T> clazz, Object key, boolean refresh);

    /**
     * Remove a bulk list of instances extracted from a search query.
     *
     * @param searchQuery query used to find the set of documents to delete.
     * @param clazz class of the entity to delete.
     * @param refresh whether refresh is needed
     * @param <T> class of the entity.
     * @return the number of records deleted
     */
    <T> int removeBulk(Class<T> clazz, Search searchQuery, boolean refresh);

    /**
     * Find the entity by its primary key.
     *
     * @param clazz the class of the entity.
     * @param key the primary key of the instance.
     * @param <T> the class of the entity.
     * @return the entity instance.
     */
    <T> T find(Class<T> clazz, Object key);

    /**
     * Allows the retrieval of any record in the index that match the query defined in the supplied
     * search object.
     *
     * @param clazz of the entity.
     * @param search search query definition.
     * @param <T> the class of the entity.
     * @return list of entity instances.
     */
    <T> List<T> search(Class<T> clazz, Search search);

    /**
     * Provides the count of records matching the search.
     *
     * @param clazz of the entity.
     * @param search filter definition.
     * @return number of records matching search filter.
     */
    @Deprecated
    long count(Class<?> clazz, Search search);

    /**
     * Provides the count of records matching the query.
     *
     * @param clazz of the entity.
     * @param query filter query.
     * @return number of records matching filter.
     */
    long count(Class<?> clazz, Query query);

    /**
     * Registers an index for the given entity class.
     */
    void registerIndex(Class<?> indexClass);

    /**
     * Registers an index for the given entity class using a dynamic template.
     */
    void registerIndex(Class<?> indexClass, DynamicTemplate dynamicTemplate);

    /**
     * Registers an index for the given entity class using a list of dynamic templates.
     */
    void registerIndex(Class<?> indexClass, List<DynamicTemplate> dynamicTemplates);

    /**
     * Unregister an index.
     * @param clazz entity class for index
     */
    void unregisterIndex(Class<?> clazz);

    /**
     * Perform aggregations
     * @param clazz entity class for index
     * @param aggregationsSearch aggregations search to submit.
     */
    void aggregate(Class<?> clazz, AggregationsSearch aggregationsSearch);
}
