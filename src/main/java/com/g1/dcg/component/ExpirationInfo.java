/*
 * Models an expiry date for a named item together with nested child entries, and derives a status
 * and a day count from today's date. check walks the tree: each node rates its own date against
 * the warning period, then takes the status declared earliest in Expirable.STATUS among itself and
 * its children. getDaysToExpire likewise takes the smallest day count across the tree. JAXB and
 * Jackson annotations expose the derived status and day count next to the stored fields, so both
 * are recomputed on every read.
 */
package com.g1.dcg.component;

import com.fasterxml.jackson.annotation.JsonTypeName;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

@XmlType
@JsonTypeName
public class ExpirationInfo
        implements Comparable<ExpirationInfo>, Serializable
{
    /**
     * Null means no own expiry, so this node rates OKAY and the result comes from its children.
     */
    private Date date;
    private String name;
    /**
     * Days before expiry during which the status is WARNING; every check call overwrites it.
     */
    private int warningPeriod = 0;
    /**
     * Read only by isFatallyExpired; when false, a past-due date is reported as OKAY there instead
     * of EXPIRED.
     */
    private boolean expirationFatal = true;
    private Set<ExpirationInfo> infos = new HashSet<ExpirationInfo>();

    public ExpirationInfo()
    {
        date = null;
        name = "";
    }

    public ExpirationInfo( String name )
    {
        date = null;
        this.name = name;
    }

    public ExpirationInfo( String name, Date date )
    {
        this.date = date;
        this.name = name;
    }

    public ExpirationInfo( String name, Date date, int warningPeriod )
    {
        this.date = date;
        this.name = name;
        this.warningPeriod = warningPeriod;
    }

    @XmlElement( name = "expiry_date" )
    public Date getDate()
    {
        return date;
    }

    public void setDate( Date date )
    {
        this.date = date;
    }

    @XmlElement( name = "component_name" )
    public void setName( String name )
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Computed by check each time it is read or serialized, not stored.
     */
    @XmlElement( name = "status" )
    public Expirable.STATUS getStatus()
    {
        return check();
    }

    public Expirable.STATUS check()
    {
        return check( warningPeriod );
    }

    /**
     * Returns true when the combined status of the whole tree, with non-fatal entries treated as
     * OKAY once past due, is EXPIRED.
     */
    public boolean isFatallyExpired()
    {
        return check( warningPeriod, true ) == Expirable.STATUS.EXPIRED;
    }

    /**
     * The given period is applied to this node and all descendants, and is stored on each of them.
     */
    public Expirable.STATUS check( int warningPeriod )
    {
        return check( warningPeriod, false );
    }

    private Expirable.STATUS check( int warningPeriod, boolean includeFatality )
    {
        // True only on the isFatallyExpired path for an entry marked non-fatal.
        boolean expiredOK = ( includeFatality && !expirationFatal );

        // Stored as a side effect, so later check() and getWarningPeriod calls see this period.
        setWarningPeriod( warningPeriod );

        // Assume OK.
        Expirable.STATUS status = Expirable.STATUS.OKAY;

        if ( date != null )
        {
            Calendar now = Calendar.getInstance();

            // Calendar.MONTH is zero-based, hence the +1. Only the calendar day is kept, so the
            // time of day does not change the count.
            com.pb.spectrum.api.datetime.Date startDate = new com.pb.spectrum.api.datetime.Date( now.get( Calendar.YEAR ),
                    now.get( Calendar.MONTH ) + 1, now.get( Calendar.DAY_OF_MONTH ) );

            // Get a new calendar instance and set the date to the expiration date.
            Calendar then = Calendar.getInstance();
            then.setTime( date );

            com.pb.spectrum.api.datetime.Date endDate = new com.pb.spectrum.api.datetime.Date( then.get( Calendar.YEAR ),
                    then.get( Calendar.MONTH ) + 1, then.get( Calendar.DAY_OF_MONTH ) );

            // Example with warningPeriod 30: 45 days gives OKAY, 10 gives WARNING, and 0 or less
            // gives EXPIRED, or OKAY when expiredOK.
            long daysToExpire = startDate.daysBetween( endDate );

            if ( daysToExpire <= 0 )
            {
                status = expiredOK ? Expirable.STATUS.OKAY : Expirable.STATUS.EXPIRED;
            }
            else if ( daysToExpire <= warningPeriod )
            {
                status = Expirable.STATUS.WARNING;
            }
            else
            {
                status = Expirable.STATUS.OKAY;
            }
        }

        // Children are checked with the same period and fatality flag. A child's status replaces
        // this one when it is declared earlier in the enum.
        for ( ExpirationInfo info : infos )
        {
            Expirable.STATUS infoStatus = info.check( warningPeriod, includeFatality );

            if ( status.compareTo( infoStatus ) > 0 )
            {
                status = infoStatus;
            }
        }
        return status;
    }

    @Override
    public int compareTo( ExpirationInfo ex )
    {
        int result = 0;

        // Orders by derived status first, then by date when both have one, then by this warning
        // period minus the other's day count.
        result = check().compareTo( ex.check() );

        if ( result == 0 && date != null && ex.getDate() != null )
        {
            result = date.compareTo( ex.getDate() );
        }

        if ( result == 0 )
        {
            result = warningPeriod - ex.getDaysToExpire();
        }

        if ( result == 0 )
        {
            // Never returning 0 keeps distinct entries from being merged as duplicates by sorted
            // collections such as TreeSet.
            result = -1; // Never report two entries as equal.
        }

        return result;
    }

    @XmlElementWrapper( name = "expiration_infos" )
    public ExpirationInfo[] getExpirationInfo()
    {
        // Builds a new array on each call, so changing it leaves the child set untouched.
        return infos.toArray( new ExpirationInfo[infos.size()] );
    }

    public void setExpirationInfo( ExpirationInfo[] list )
    {
        // Replaces the children with a new set built from the array; entries that are equal by
        // equals are kept once.
        infos = new HashSet<ExpirationInfo>( Arrays.asList( list ) );
    }

    public void add( ExpirationInfo info )
    {
        // Null children are ignored.
        if ( info != null )
        {
            infos.add( info );
        }
    }

    @XmlElement( name = "daysToExpire" )
    public int getDaysToExpire()
    {
        // The value stays -1 when no node in the tree has a date.
        int daysToExpire = -1;

        if ( date != null )
        {
            Calendar now = Calendar.getInstance();

            com.pb.spectrum.api.datetime.Date startDate = new com.pb.spectrum.api.datetime.Date( now.get( Calendar.YEAR ),
                    now.get( Calendar.MONTH ) + 1, now.get( Calendar.DAY_OF_MONTH ) );

            // Get a new calendar instance and set the date to the expiration date.
            Calendar then = Calendar.getInstance();
            then.setTime( date );

            com.pb.spectrum.api.datetime.Date endDate = new com.pb.spectrum.api.datetime.Date( then.get( Calendar.YEAR ),
                    then.get( Calendar.MONTH ) + 1, then.get( Calendar.DAY_OF_MONTH ) );

            daysToExpire = (int) startDate.daysBetween( endDate );

            if ( daysToExpire <= 0 )
            {
                // Past-due dates clamp to 0, so 0 means due today or earlier.
                daysToExpire = 0;
            }
        }

        for ( ExpirationInfo info : infos )
        {
            int infoDaysToExpire = info.getDaysToExpire();

            // Keeps the smaller value, and any -1 held so far is replaced by the child's value.
            // Example: own 20 and a child with 5 give 5.
            if ( daysToExpire == -1 || infoDaysToExpire < daysToExpire )
            {
                daysToExpire = infoDaysToExpire;
            }
        }

        return daysToExpire;
    }


    public int getWarningPeriod()
    {
        return warningPeriod;
    }

    public void setWarningPeriod( int warningPeriod )
    {
        this.warningPeriod = warningPeriod;
    }

    public void setExpirationFatal( boolean fatal )
    {
        expirationFatal = fatal;
    }

    public ExpirationInfo removeOkay()
    {
        // Null when this node is OKAY. Otherwise it is a copy holding name, date, warning period
        // and the children pruned the same way, while expirationFatal takes its default.
        ExpirationInfo result = null;

        if ( check() != Expirable.STATUS.OKAY )
        {
            result = new ExpirationInfo( name, date, warningPeriod );
            for ( ExpirationInfo info : infos )
            {
                ExpirationInfo newInfo = info.removeOkay();
                if ( newInfo != null )
                {
                    result.add( newInfo );
                }
            }
        }

        return result;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        ExpirationInfo that = (ExpirationInfo) o;
        // Compares every field, including the whole child set.
        return warningPeriod == that.warningPeriod && expirationFatal == that.expirationFatal && Objects.equals( date, that.date ) && Objects.equals( name, that.name ) && Objects.equals( infos, that.infos );
    }

    @Override
    public int hashCode()
    {
        return Objects.hash( date, name, warningPeriod, expirationFatal, infos );
    }

    @Override
    public String toString()
    {
        return "ExpirationInfo{" + "date=" + date + ", name='" + name + '\'' + ", warningPeriod=" + warningPeriod + ", expirationFatal=" + expirationFatal + ", infos=" + infos + '}';
    }
}
