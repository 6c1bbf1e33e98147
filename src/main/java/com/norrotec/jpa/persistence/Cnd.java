/*
 * Builds Spring Data JPA Specification objects from dotted field paths. No Criteria API work is
 * done until toPredicate is called with a Root, CriteriaQuery and CriteriaBuilder. where() creates
 * the first Cnd, which holds an empty-conjunction predicate and a fresh join map. Every condition
 * method returns a new Cnd holding only its own predicate, while and/or return a new Cnd that
 * evaluates two wrapped specifications and combines them. All Cnd objects derived from one where()
 * share that join map, which processFieldJoin uses to reuse joins already on the Root, and the
 * JoinType overloads join every path segment but the last.
 */
package com.norrotec.jpa.persistence;

import com.norrotec.Char;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.data.jpa.domain.Specification;

/**
 * Cnd条件查询, 拼装条件子句
 */
public class Cnd<T> implements Specification<T> {
    private static Logger logger = org.apache.log4j.Logger.getLogger(Cnd.class);

    /**
     * The predicate logic this Cnd contributes. toPredicate only delegates to it, and and/or read
     * it directly from both of their operands.
     */
    private final Specification<T> specification;

    /**
     * Maps a join key such as "dept.LEFT" (attribute and join type for each level, dot-separated)
     * to the hashCode of the Join made for it. The same instance is handed from each Cnd to the
     * ones built from it, so later conditions in a chain see joins made by earlier ones.
     */
    private final HashMap<String, Integer> joins;

    private Cnd _self;

    /**
     * @return 空字符串
     */
    public String getSql() {
        return "";
    }

    /**
     * 构造条件函数A
     *
     * @param <T>
     * @return
     */
    public static <T> Cnd<T> where() {
        // 无条件, 等于查询所有
        return new Cnd<T>();
    }

    /**
     * 构造条件函数B, 参数t不参与条件
     *
     * @param t
     * @param <T>
     * @return
     */
    public static <T> Cnd<T> where(T t) {
        return new Cnd<T>();
    }

    /**
     * 构造条件AB中的 Cnd -> where()
     */
    private Cnd() {
        // cb.and() with no arguments is a conjunction with no restrictions, which evaluates as
        // true, so a bare where() matches every row.
        this.specification = new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> query,
                                         CriteriaBuilder cb) {
                return cb.and();
            }
        };
        // This is the only place a join map is created; every Cnd made from this one by a
        // condition method or by and/or receives this same instance.
        this.joins = new HashMap<>();
    }

    /**
     * 构造条件AB中的 Cnd -> where(), 迭代构造函数 where 内嵌 and, or
     */
    private Cnd(Specification<T> specification, Cnd _self) {
        this._self = this;
        // The parameter shadows the field; the join map comes from the Cnd the new one is built
        // from, so a whole chain keeps one map.
        this.joins = _self.joins;
        this.specification = specification;
    }

    private void assertNotEmpty(String input) {
        // StringUtils.isEmpty treats both null and "" as empty, so either is rejected when the
        // condition is built rather than when the query runs.
        if (StringUtils.isEmpty(input)) {
            throw new NullPointerException("input为空");
        }
    }

    /**
     * Checks a dotted path against the number of Class arguments: the number of classes must be
     * smaller than the number of segments. For example, "dept.name" has two segments, so one Class
     * passes and two throw. Callers ignore the returned segments.
     */
    private String[] assertNotEmpty(String input, Class... clazz) {
        if (StringUtils.isEmpty(input)) {
            throw new NullPointerException("input为空");
        }
        String[] field = Char.split(input, ".");
        if (clazz.length >= field.length) {
            throw new NullPointerException("关联溢出");
        }
        return field;
    }

    /**
     * 等于
     *
     * @param field
     * @param value
     * @return
     */
    public Cnd<T> eq(final String field, final Object value) {
        // The field name is only checked for emptiness here; the path is resolved inside
        // toPredicate, so an unknown attribute name fails when the query is built, not at this
        // call.
        assertNotEmpty(field);
        // The new Cnd carries only this equality and not the predicate of the Cnd it is called on,
        // so conditions are combined with and/or, as in where().eq("a", 1).and(where().eq("b",
        // 2)). Passing this only shares the join map.
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                // The Path is rebuilt from field on every toPredicate call, so the same Cnd can be
                // applied to different Roots.
                return cb.equal(processField(root, field), value);
            }
        }, this);
        return spec;
    }

    /**
     * 不等于
     *
     * @param field
     * @param value
     * @return
     */
    public Cnd<T> ne(final String field, final Object value) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                return cb.notEqual(processField(root, field), value);
            }
        }, this);
        return spec;
    }

    /**
     * 大于
     *
     * @param field
     * @param value
     * @return
     */
    public Cnd<T> gt(final String field, final Comparable value) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                // The raw Path and raw Comparable bypass generic checks, so a mismatch between the
                // attribute type and value is not caught at compile time.
                Path path = processField(root, field);
                return cb.greaterThan(path, value);
            }
        }, this);
        return spec;
    }

    /**
     * 小于
     *
     * @param field
     * @param value
     * @return
     */
    public Cnd<T> lt(final String field, final Comparable value) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                Path path = processField(root, field);
                return cb.lessThan(path, value);
            }
        }, this);
        return spec;
    }

    /**
     * 大于等于
     *
     * @param field
     * @param value
     * @return
     */
    public Cnd<T> ge(final String field, final Comparable value) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                Path path = processField(root, field);
                return cb.greaterThanOrEqualTo(path, value);
            }
        }, this);
        return spec;
    }

    /**
     * 小于等于
     *
     * @param field
     * @param value
     * @return
     */
    public Cnd<T> le(final String field, final Comparable value) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                Path path = processField(root, field);
                return cb.lessThanOrEqualTo(path, value);
            }
        }, this);
        return spec;
    }

    /**
     * LIKE
     *
     * @param field
     * @param value
     * @return
     */
    public Cnd<T> like(final String field, final String value) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                Path path = processField(root, field);
                // The value goes through Char.sql and is then wrapped in % on both sides, so the
                // pattern matches the processed value anywhere in the column.
                return cb.like(path, "%" + Char.sql(value) + "%");
            }
        }, this);
        return spec;
    }

    /**
     * LIKE JOIN SQL
     *
     * @param field
     * @param value
     * @return
     */
    @Deprecated
    public <G> Cnd<T> like(final String field, final String value,
                           final String joinName, final JoinType joinType,
                           Class<G> clazz) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                // The join path is joinName + "." + field. For example, joinName "dept" and field
                // "name" give "dept.name": one join of joinType on dept, then get("name"). Only
                // field is checked for emptiness; joinName is concatenated as is.
                return cb.like(processFieldJoin(root, joinName + "." + field, joinType), "%" + Char.sql(value) + "%");
            }
        }, this);
        return spec;
    }

    /**
     * EQ JOIN SQL
     *
     * @param field
     * @param value
     * @return
     */
    @Deprecated
    public <G> Cnd<T> eq(final String field, final Comparable value,
                           final String joinName, final JoinType joinType,
                           Class<G> clazz) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                // This builds the path the same way as the deprecated like overload. If field
                // itself contains dots, as in "a.b", each extra level is also joined, and
                // findJoinType repeats the single joinType for every level.
                return cb.equal(processFieldJoin(root, joinName + "." + field, joinType), value);
            }
        }, this);
        return spec;
    }

    /**
     * NE JOIN SQL
     *
     * @param field
     * @param value
     * @return
     */
    @Deprecated
    public <G> Cnd<T> ne(final String field, final Comparable value,
                         final String joinName, final JoinType joinType,
                         Class<G> clazz) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                return cb.notEqual(processFieldJoin(root, joinName + "." + field, joinType), value);
            }
        }, this);
        return spec;
    }

    /**
     * LT JOIN SQL
     *
     * @param field
     * @param value
     * @return
     */
    @Deprecated
    public <G> Cnd<T> lt(final String field, final Comparable value,
                       final String joinName, final JoinType joinType,
                       Class<G> clazz) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                // The join path is joinName + "." + field, and each level is joined with joinType
                // through the shared join map.
                return cb.lessThan(processFieldJoin(root, joinName + "." + field, joinType), value);
            }
        }, this);
        return spec;
    }

    /**
     * LE JOIN SQL
     *
     * @param field
     * @param value
     * @return
     */
    @Deprecated
    public <G> Cnd<T> le(final String field, final Comparable value,
                         final String joinName, final JoinType joinType,
                         Class<G> clazz) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                return cb.lessThanOrEqualTo(processFieldJoin(root, joinName + "." + field, joinType), value);
            }
        }, this);
        return spec;
    }

    /**
     * GT JOIN SQL
     *
     * @param field
     * @param value
     * @return
     */
    @Deprecated
    public <G> Cnd<T> gt(final String field, final Comparable value,
                         final String joinName, final JoinType joinType,
                         Class<G> clazz) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                return cb.greaterThan(processFieldJoin(root, joinName + "." + field, joinType), value);
            }
        }, this);
        return spec;
    }

    /**
     * As in the deprecated comparison overloads, joinName and field form one dotted join path, and
     * every level before the last attribute is joined with joinType.
     */
    @Deprecated
    public <G> Cnd<T> isNull(final String field,
                         final String joinName, final JoinType joinType,
                             Class<G> clazz) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                return cb.isNull(processFieldJoin(root, joinName + "." + field, joinType));
            }
        }, this);
        return spec;
    }

    @Deprecated
    public <G> Cnd<T> isNotNull(final String field,
                             final String joinName, final JoinType joinType,
                                Class<G> clazz) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                return cb.isNotNull(processFieldJoin(root, joinName + "." + field, joinType));
            }
        }, this);
        return spec;
    }

    @Deprecated
    public <G> Cnd<T> ge(final String field, final Comparable value,
                         final String joinName, final JoinType joinType,
                         Class<G> clazz) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                return cb.greaterThanOrEqualTo(processFieldJoin(root, joinName + "." + field, joinType), value);
            }
        }, this);
        return spec;
    }

    /**
     * NOT LIKE
     *
     * @param field
     * @param value
     * @return
     */
    public Cnd<T> notLike(final String field, final String value) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                Path path = processField(root, field);
                // Unlike like, this method adds the % signs to the raw value without passing it
                // through Char.sql.
                return cb.notLike(path, "%" + value + "%");
            }
        }, this);
        return spec;
    }

    /**
     * START WITH
     *
     * @param field
     * @param value
     * @return
     */
    public Cnd<T> startWith(final String field, final String value) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                Path path = processField(root, field);
                // Only a trailing % is added, so the column must begin with the processed value.
                return cb.like(path, Char.sql(value) + "%");
            }
        }, this);
        return spec;
    }

    /**
     * END WITH
     *
     * @param field
     * @param value
     * @return
     */
    public Cnd<T> endWith(final String field, final String value) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                Path path = processField(root, field);
                // Only a leading % is added, so the column must end with the processed value.
                return cb.like(path, "%" + Char.sql(value));
            }
        }, this);
        return spec;
    }

    /**
     * NULL
     *
     * @param field
     * @return
     */
    public Cnd<T> isNull(final String field) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                // The path is navigated with get like the other plain conditions, so no Join is
                // created or recorded in the join map.
                return cb.isNull(processField(root, field));
            }
        }, this);
        return spec;
    }

    /**
     * NOT NULL
     *
     * @param field
     * @return
     */
    public Cnd<T> isNotNull(final String field) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                return cb.isNotNull(processField(root, field));
            }
        }, this);
        return spec;
    }


    /**
     * IS TRUE
     *
     * @param field
     * @return
     */
    public Cnd<T> isTrue(final String field) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                // CriteriaBuilder.isTrue takes a Boolean expression; the raw Path lets any
                // attribute through at compile time.
                return cb.isTrue(processField(root, field));
            }
        }, this);
        return spec;
    }

    /**
     * IS FALSE
     *
     * @param field
     * @return
     */
    public Cnd<T> isFalse(final String field) {
        assertNotEmpty(field);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                return cb.isFalse(processField(root, field));
            }
        }, this);
        return spec;
    }

    /**
     * AND
     *
     * @param spec
     * @return
     */
    public Cnd<T> and(final Cnd<T> spec) {
        // Both sides are evaluated against the same root, query and builder on each call, this Cnd
        // first and then spec, so any joins they make land on the same Root. For example,
        // where().eq("a", 1).and(where().ne("b", 2)) yields a = 1 AND b <> 2.
        final Cnd<T> specification = new Cnd<T>(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                // Cnd.this.specification reads the outer Cnd's field, not the local variable of
                // the same name that is being initialised.
                return cb.and(
                        Cnd.this.specification.toPredicate(root, criteriaQuery, cb),
                        spec.specification.toPredicate(root, criteriaQuery, cb));
            }
        }, this);
        return specification;
    }

    /**
     * This works like and, but combines the two predicates with cb.or. Nesting the calls groups
     * them, so a.or(b).and(c) evaluates as (a OR b) AND c.
     */
    public Cnd<T> or(final Cnd<T> spec) {
        final Cnd<T> specification = new Cnd<T>(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                return cb.or(
                        Cnd.this.specification.toPredicate(root, criteriaQuery, cb),
                        spec.specification.toPredicate(root, criteriaQuery, cb));
            }
        }, this);
        return specification;
    }

    /**
     * StringUtils.split drops empty tokens, so "dept..name" splits like "dept.name", and a field
     * of dots only yields no segments, making split[0] throw. Each later segment is read from the
     * previous Path with get: "dept.manager.name" becomes
     * root.get("dept").get("manager").get("name"), and no Join is created.
     */
    private Path processField(Root root, String field) {
        String[] split = StringUtils.split(field, ".");
        Path path = root.get(split[0]);
        for (int i = 1; i < split.length; i++) {
            path = path.get(split[i]);
        }

        return path;
    }

    /**
     * Turns "a.b.c" into a join on a, then a join on b from it, and returns get("c") on the last
     * join. A path with a single segment uses root.get on the whole field.
     */
    private Path processFieldJoin(Root root, String field, JoinType ... joinType) {
        String[] split = StringUtils.split(field, ".");
        Path path;
        if (split.length > 1) {
            Join join = null;
            // The key gains one "attribute.JOINTYPE" pair per level, so "dept.emp.name" with LEFT
            // then INNER gives "dept.LEFT" and then "dept.LEFT.emp.INNER". Including the type
            // keeps a LEFT join and an INNER join on the same attribute apart.
            String joinName = "";
            for (int i = 0; i < split.length - 1; i++) {
                JoinType jt = findJoinType(i, joinType);
                if (i != 0) {
                    joinName += ".";
                }
                joinName += split[i] + "." + jt;
                // On a hit, the Join already on this Root is reused and the next level joins from
                // it, so conditions on "dept.name" and "dept.code" share one join on dept.
                Join j = searchUsedJoin(root, joinName);

                // 复用已创建的join
                if (j != null) {
                    join = j;
                    continue;
                }

                // The first level joins from the root, and each deeper level joins from the Join
                // of the previous level.
                if (i == 0) {
                    join = root.join(split[i], jt);
                    root.getJoins().add(join);
                } else {
                    join = join.join(split[i], jt);
                    root.getJoins().add(join);
                }

                // A key already in the map is overwritten here when the current Root had no join
                // with the recorded hashCode, for example a new Root built for another query. The
                // entry then points at the fresh join.
                joins.put(joinName, join.hashCode());
            }
            path = join.get(split[split.length - 1]);
        } else {
            // With no dot the field is used whole, so nothing is joined and the join map is left
            // untouched.
            path = root.get(field);
        }
        return path;
    }

    /**
     * Picks the join type for level ct: LEFT when no types are given, the type at ct when there is
     * one, and otherwise the last type given. With {INNER, LEFT}, levels 0, 1 and 2 get INNER,
     * LEFT and LEFT. A single null JoinType argument arrives as a one-element array holding null,
     * so null is returned rather than LEFT.
     */
    private JoinType findJoinType(int ct, JoinType ... joinType) {
        if (joinType == null || joinType.length < 1) {
            JoinType jt = JoinType.LEFT;
            return jt;
        }

        if (ct >= joinType.length) {
            JoinType jt = joinType[joinType.length - 1];
            return jt;
        }

        JoinType jt = joinType[ct];
        return jt;
    }

    /**
     * Returns null when the key was never recorded, or when none of the Root's joins has the
     * recorded hashCode; joins are matched by hashCode only. The local variable joins shadows the
     * field, which is why the map is read through this.joins.
     */
    private Join searchUsedJoin(Root root, String joinName) {
        if (joins.containsKey(joinName)) {
            Join join = null;
            Set<Join> joins = root.getJoins();
            for (Join j : joins) {
                if (this.joins.get(joinName).equals(j.hashCode())) {
                    join = j;
                    break;
                }
            }
            return join;
        }
        return null;
    }

    @Override
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder cb) {
        // This is the Specification entry point and only evaluates the wrapped specification, so a
        // Cnd can be passed wherever a Specification<T> is accepted.
        Predicate predicate = specification.toPredicate(root, criteriaQuery, cb);
        return predicate;
    }


    /**
     * LIKE JOIN SQL
     *
     * @param field
     * @param value
     * @return
     */
    @Deprecated
    public <G> Cnd<T> like(final String field, final String value, final JoinType joinType, Class<G> ... clazz) {
        // Here field is the whole join path, such as "dept.name". The Class arguments only limit
        // the path length through assertNotEmpty, and every level but the last is joined with
        // joinType.
        assertNotEmpty(field, clazz);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                // Each toPredicate call resolves the joins again through the shared map, reusing
                // any join that another condition already put on the same Root.
                return cb.like(processFieldJoin(root, field, joinType), "%" + Char.sql(value) + "%");
            }
        }, this);
        return spec;
    }

    /**
     * Not LIKE JOIN SQL
     *
     * @param field
     * @param value
     * @return
     */
    @Deprecated
    public <G> Cnd<T> notLike(final String field, final String value, final JoinType joinType, Class<G> ... clazz) {
        assertNotEmpty(field, clazz);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                // Unlike the two-argument notLike, this overload passes value through Char.sql
                // before adding the % signs.
                return cb.notLike(processFieldJoin(root, field, joinType), "%" + Char.sql(value) + "%");
            }
        }, this);
        return spec;
    }

    /**
     * EQUAL JOIN SQL
     *
     * @param field
     * @param value
     * @return
     */
    @Deprecated
    public <G> Cnd<T> eq(final String field, final Object value, final JoinType joinType, Class<G> ... clazz) {
        assertNotEmpty(field, clazz);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                // A field without a dot compares root.get(field) directly, so joinType has no
                // effect in that case.
                return cb.equal(processFieldJoin(root, field, joinType), value);
            }
        }, this);
        return spec;
    }

    /**
     * NOT EQUAL JOIN SQL
     *
     * @param field
     * @param value
     * @return
     */
    @Deprecated
    public <G> Cnd<T> ne(final String field, final Object value,
                         final JoinType joinType, Class<G> ... clazz) {
        assertNotEmpty(field, clazz);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                // The join path and its join type follow the same rules as the eq overload above;
                // only the comparison differs.
                return cb.notEqual(processFieldJoin(root, field, joinType), value);
            }
        }, this);
        return spec;
    }

    /**
     * LT JOIN SQL
     *
     * @param field
     * @param value
     * @return
     */
    @Deprecated
    public <G> Cnd<T> lt(final String field, final Comparable value,
                         final JoinType joinType, Class<G> ... clazz) {
        assertNotEmpty(field, clazz);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                return cb.lessThan(processFieldJoin(root, field, joinType), value);
            }
        }, this);
        return spec;
    }

    /**
     * LE JOIN SQL
     *
     * @param field
     * @param value
     * @return
     */
    @Deprecated
    public <G> Cnd<T> le(final String field, final Comparable value,
                         final JoinType joinType, Class<G> ... clazz) {
        assertNotEmpty(field, clazz);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                return cb.lessThanOrEqualTo(processFieldJoin(root, field, joinType), value);
            }
        }, this);
        return spec;
    }

    /**
     * GT JOIN SQL
     *
     * @param field
     * @param value
     * @return
     */
    @Deprecated
    public <G>  Cnd<T> gt(final String field, final Comparable value,
                         final JoinType joinType, Class<G> ... clazz) {
        assertNotEmpty(field, clazz);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                // All join levels use this one joinType, because findJoinType repeats the last
                // type given for deeper levels.
                return cb.greaterThan(processFieldJoin(root, field, joinType), value);
            }
        }, this);
        return spec;
    }

    /**
     * GE JOIN SQL
     *
     * @param field
     * @param value
     * @return
     */
    @Deprecated
    public <G> Cnd<T> ge(final String field, final Comparable value,
                         final JoinType joinType, Class<G> ... clazz) {
        assertNotEmpty(field, clazz);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                return cb.greaterThanOrEqualTo(processFieldJoin(root, field, joinType), value);
            }
        }, this);
        return spec;
    }

    /**
     * IS NULL JOIN SQL
     *
     * @param field
     * @return
     */
    @Deprecated
    public <G>  Cnd<T> isNull(final String field,
                         final JoinType joinType, Class<G> ... clazz) {
        assertNotEmpty(field, clazz);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                // The null test is applied to the last attribute, read from the final join built
                // by processFieldJoin.
                return cb.isNull(processFieldJoin(root, field, joinType));
            }
        }, this);
        return spec;
    }

    /**
     * IS NOT NULL JOIN SQL
     *
     * @param field
     * @return
     */
    @Deprecated
    public <G>  Cnd<T> isNotNull(final String field,
                             final JoinType joinType, Class<G> ... clazz) {
        assertNotEmpty(field, clazz);
        final Cnd<T> spec = new Cnd(new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder cb) {
                // The joins are shared with any other condition on the same Root that uses the
                // same path and join type.
                return cb.isNotNull(processFieldJoin(root, field, joinType));
            }
        }, this);
        return spec;
    }
}
